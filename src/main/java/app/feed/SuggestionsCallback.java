package app.feed;

import java.util.List;

import app.model.SearchItem;
import common.Resource;

/** Hands the suggestions loaded to the search's view model. */
public final class SuggestionsCallback {
    public final SearchViewModel2 viewModel;

    public SuggestionsCallback(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Passes the resource on unchanged, whatever its status, loading and error included.
     */
    public void accept(Resource<List<SearchItem>> suggestions) {
        viewModel.onSuggestionsLoaded(suggestions);
    }
}
