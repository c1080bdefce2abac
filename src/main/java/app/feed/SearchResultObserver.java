/*
 * Kotlin function wrapper that passes each Resource it receives to SearchPresenter.handleResult
 * and returns Unit. A null argument fails checkNotNullParameter before the presenter is called.
 */
package app.feed;

import common.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchResultObserver extends Lambda implements Function1 {

    public final SearchPresenter searchPresenter;

    public SearchResultObserver(SearchPresenter searchPresenter) {
        super(1);
        this.searchPresenter = searchPresenter;
    }

    @Override
    public Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "it");
        this.searchPresenter.handleResult(resource);
        return Unit.INSTANCE;
    }
}
