/*
 * Deferred action passed to postAction. When invoked, it marks the SearchPresenter as loading and
 * posts the newspaper list as a successful Resource on its results.
 */
package app.feed;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import java.util.List;

import common.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewspapersLoadAction extends Lambda implements Function0 {

    public final SearchPresenter searchPresenter;
    public final List<CatalogItem> newspapers;

    public NewspapersLoadAction(SearchPresenter searchPresenter, List<? extends CatalogItem> list) {
        super(0);
        this.searchPresenter = searchPresenter;
        // The list is kept by reference, so changes the caller makes before invoke runs are what
        // gets posted.
        this.newspapers = (List<CatalogItem>) list;
    }

    @Override
    public Object invoke() {
        this.searchPresenter.isLoading.set(true);
        this.searchPresenter.results.postValue(new Resource.Success<>(this.newspapers, false, 2));
        return Unit.INSTANCE;
    }
}
