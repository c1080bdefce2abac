/*
 * Reacts to the publications list reaching its end by asking the hub view model for more. A
 * pending search query takes priority: it is run once, cleared, and ends the handler. Otherwise,
 * when more can be loaded and nextPage yields a (service, key) pair, the books loader reloads with
 * that pair.
 */
package app.publications.list;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import app.feed.HubViewModel;
import kotlin.Pair;

public final class ListScrollListener implements PublicationsListView.Listener {
    public final PublicationsListController owner;

    public ListScrollListener(PublicationsListController publicationsListController) {
        this.owner = publicationsListController;
    }

    @Override
    public void onScrolledToEnd(PublicationsListView listView) {
        HubViewModel hubViewModel = this.owner.viewModel;
        if (hubViewModel.isSearching()) {
            String pendingQuery = hubViewModel.pendingQuery;
            if (pendingQuery != null) {
                hubViewModel.search(pendingQuery);
                // Clearing the query after sending it stops the same search being repeated on the
                // next end-of-list event.
                hubViewModel.pendingQuery = null;
                return;
            }
        }
        if (hubViewModel.canLoadMore()) {
            Pair<Service, String> nextPage = hubViewModel.nextPage();
            // nextPage can still return null after canLoadMore is true; in that case nothing is
            // loaded.
            if (nextPage != null) {
                hubViewModel.booksLoader.reload(nextPage);
            }
        }
    }
}
