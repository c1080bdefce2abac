/*
 * Passes search-box events to the controller's view model. Each changed query is saved to history.
 * A non-empty query starts the publication search and, where enabled, the interest and book
 * searches; an empty one clears the results instead. Both paths then post whether a query exists.
 * Submitting commits the query, and opening or closing the search does nothing. The view model is
 * read from the controller on every event, so it must be set before any text changes arrive.
 */
package app.publications.list;

import com.evsanor.pressreader.android.view.SearchView;

import java.util.Objects;

import app.feed.SearchViewModel2;

public final class SearchInputListener implements SearchView.Listener {
    public final SearchResultsController fragment;

    @Override
    public void onQueryChanged(String query) {
        SearchViewModel2 viewModel = fragment.viewModel;
        // History is saved before the length check, so an empty query is saved too.
        viewModel.repository.searchHistory.save(query);

        boolean hasQuery = query.length() > 0;
        if (hasQuery) {
            // openedFromDownloaded is filled during the controller's view setup; if it is still
            // null here, requireNonNull throws NullPointerException.
            viewModel.searchPublications(query, Objects.requireNonNull(viewModel.openedFromDownloaded));
            if (viewModel.interestsEnabled) {
                viewModel.searchInterests(query);
            }
            if (viewModel.booksEnabled) {
                viewModel.searchBooks(query);
            }
            viewModel.applyFilter("", "Articles");
            viewModel.pendingQuery = query;
            // Re-posts the currently selected tab to tabSource, so anything watching that source
            // sees the tab again for the new query.
            viewModel.tabSource.postValue(viewModel.selectedTab.getValue());
            viewModel.pendingItems.clear();
        } else {
            // An empty query, for example after the last character is deleted, clears results and
            // runs no searches.
            viewModel.clearResults();
            if (viewModel.usesLiveSearch) {
                viewModel.refreshLiveResults();
            }
        }

        // The query-typed and results-shown flags follow hasQuery, on both branches.
        viewModel.queryTyped.postValue(hasQuery);
        viewModel.resultsShown.postValue(hasQuery);
    }

    @Override
    public void onQuerySubmitted() {
        fragment.viewModel.commitQuery();
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }

    public SearchInputListener(SearchResultsController fragment) {
        this.fragment = fragment;
    }
}
