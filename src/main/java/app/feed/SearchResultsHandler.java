/*
 * Handles a loaded search Resource for SearchPresenter. If isContent accepts it, the list is
 * non-empty and an item is selected, premium state posts the list straight through
 * NewspapersLoadAction. Other states first load supplements and regional editions for the selected
 * item together, then pass the pair and the list to EditionsConsumer. Any other input leaves the
 * presenter unchanged.
 */
package app.feed;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import java.util.List;
import java.util.Objects;

import app.ui.utils.UiUtilsKt;
import common.Resource;
import editions.EditionsConsumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.callbacks.ActionDispatcher;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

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
            if (!(list == null || list.isEmpty()) && (catalogItem = presenter.selectedItem.getValue()) != null) {
                SearchPresenter.ViewState state = presenter.state;
                // presenter.state must already be set at this point, or this line throws.
                Intrinsics.checkNotNull(state);
                if (state.isPremium) {
                    presenter.postAction(new NewspapersLoadAction(presenter, list));
                } else {
                    // Single.zip waits for both edition loads and merges them with
                    // PAIR_SUPPLEMENTS_WITH_REGIONAL. The subscription is added to the presenter's
                    // disposables, and an error from either load goes to RxJava's missing-error
                    // handler.
                    presenter.disposables.add(Single.zip(presenter.loadEditions(catalogItem, SearchPresenter.Edition.SUPPLEMENTS), presenter.loadEditions(catalogItem, SearchPresenter.Edition.REGIONAL_EDITIONS), ActionDispatcher.PAIR_SUPPLEMENTS_WITH_REGIONAL).subscribe(new EditionsConsumer(presenter, list), Functions.ON_ERROR_MISSING));
                }
                // updateState runs as soon as the action is posted or the zip is subscribed, not
                // after either one finishes.
                presenter.updateState();
            }
        }
        return Unit.INSTANCE;
    }
}
