package navigation;

import app.feed.SearchViewModel;
import events.CatalogChangedEvent;
import io.reactivex.functions.Consumer;

/** Searches the query again once the catalog has changed, so the results show the new catalog. */
public final class SearchCatalogEventConsumer implements Consumer<CatalogChangedEvent> {
    public final SearchViewModel viewModel;

    public SearchCatalogEventConsumer(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(CatalogChangedEvent event) {
        // Feeding the current query back in runs the search again and cancels any search still
        // running.
        viewModel.searchRepository.query.update(viewModel.getQuery());
    }
}
