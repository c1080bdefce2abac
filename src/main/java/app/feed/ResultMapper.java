/*
 * An androidx Function adapter that forwards each incoming Resource to
 * SearchViewModel2.mapResource and returns its result unchanged.
 */
package app.feed;

import androidx.arch.core.util.Function;

import common.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class ResultMapper implements Function {
    /**
     * The switch only tells 0 apart from all other values, and both branches run the same steps,
     * so kind never changes the output.
     */
    public final int kind;
    public final SearchViewModel2 viewModel;

    public ResultMapper(SearchViewModel2 searchViewModel2, int i) {
        this.kind = i;
        this.viewModel = searchViewModel2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                SearchViewModel2 searchViewModel2 = this.viewModel;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
                // A null input Resource throws here instead of reaching mapResource. The same
                // checks run in the default branch.
                Intrinsics.checkNotNullExpressionValue(resource, "it");
                return searchViewModel2.mapResource(resource);
            }
            default: {
                SearchViewModel2 searchViewModel22 = this.viewModel;
                Resource resource2 = (Resource) obj;
                Intrinsics.checkNotNullParameter(searchViewModel22, "this$0");
                Intrinsics.checkNotNullExpressionValue(resource2, "it");
                return searchViewModel22.mapResource(resource2);
            }
        }
    }
}
