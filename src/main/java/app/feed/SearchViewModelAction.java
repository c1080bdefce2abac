package app.feed;

import io.reactivex.functions.Action;

/**
 * The search's start, one class for two steps picked by kind: 1 (off the main thread) settles
 * whether the results are restricted to titles, 0 (after it, on the main thread) searches the
 * query that the view model holds.
 */
public final class SearchViewModelAction implements Action {
    public final SearchViewModel viewModel;
    public final int kind;

    public SearchViewModelAction(SearchViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 1 copies onlyTitles into isRestricted. The result mapper throws on a null
        // isRestricted, so kind 1 must run before any results are mapped.
        if (kind == 1) {
            viewModel.isRestricted = viewModel.onlyTitles;
        } else {
            viewModel.searchRepository.query.update(viewModel.getQuery());
        }
    }
}
