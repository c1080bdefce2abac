/*
 * No-argument callback that asks the search results controller's SearchViewModel2 to refresh. The
 * view model is read when the callback runs, not when it is created.
 */
package app.publications.list;

import app.feed.SearchViewModel2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final SearchResultsController host;

    @Override
    public Unit invoke() {
        SearchViewModel2 viewModel = this.host.viewModel;
        viewModel.refresh();
        return Unit.INSTANCE;
    }

    public RefreshAction(SearchResultsController searchResultsController) {
        super(0);
        this.host = searchResultsController;
    }
}
