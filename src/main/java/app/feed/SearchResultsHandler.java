package app.feed;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import java.util.List;
import java.util.Objects;

import app.ui.utils.UiUtilsKt;
import data.Resource;
import editions.EditionsConsumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import util.Combiners;

/**
 * Reacts to edition results for the item the presenter has selected.
 */
public final class SearchResultsHandler extends Lambda implements Function1 {

    public final SearchPresenter searchPresenter;

    public SearchResultsHandler(SearchPresenter searchPresenter) {
        super(1);
        this.searchPresenter = searchPresenter;
    }

    @Override
    public Object invoke(Object obj) {
        CatalogItem catalogItem;
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "it");
        if (UiUtilsKt.isContent(resource)) {
            SearchPresenter presenter = this.searchPresenter;
            Objects.requireNonNull(presenter);
            List list = (List) resource.getData();
            // Does nothing when there is no content, the list is empty or no item is selected.
            // state must be non-null by this point.
            if (!(list == null || list.isEmpty()) && (catalogItem = presenter.selectedItem.getValue()) != null) {
                SearchPresenter.ViewState state = presenter.state;
                Intrinsics.checkNotNull(state);
                if (state.isPremium) {
                    presenter.postAction(new ShowNewspapersAction(presenter, list));
                } else {
                    // Non-premium users get supplements and regional editions loaded and combined
                    // as a pair before display. The subscription is added to the presenter's
                    // disposables so it is disposed with them.
                    presenter.disposables.c(al.v_2.F(presenter.loadEditions(catalogItem, SearchPresenter.Edition.SUPPLEMENTS), presenter.loadEditions(catalogItem, SearchPresenter.Edition.REGIONAL_EDITIONS), Combiners.PAIR_SUPPLEMENTS).A(new EditionsConsumer(presenter, list), fl.a_2.e));
                }
                // Runs at once, before the asynchronous editions load has finished.
                presenter.updateState();
            }
        }
        return Unit.INSTANCE;
    }
}
