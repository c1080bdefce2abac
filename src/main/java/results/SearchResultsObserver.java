/*
 * Observer that asks the publications search controller to refresh its results each time the
 * observed live data changes; the new value itself is not passed on.
 */
package results;

import androidx.lifecycle.Observer;

import app.publications.list.PublicationsSearchController;

/** Draws each new search result in the search screen. */
public final class SearchResultsObserver implements Observer<Object> {
    public final PublicationsSearchController controller;

    public SearchResultsObserver(PublicationsSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object result) {
        controller.refreshResults();
    }
}
