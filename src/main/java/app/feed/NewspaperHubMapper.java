/*
 * Maps a list of catalog items into HubItem.Newspaper entries for an RxJava stream. Every entry
 * gets the same access flag, fixed when the mapper is constructed.
 */
package app.feed;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NewspaperHubMapper implements Function {
    public final boolean allowAccess;

    @Override
    public final Object apply(Object o) {
        boolean allowAccess = this.allowAccess;
        Iterable newspapers = (List) o;
        Intrinsics.checkNotNullParameter(newspapers, "newspapers");
        // Presized to the list's size, or to 10 for a non-Collection Iterable.
        ArrayList publications = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newspapers, 10));
        for (CatalogItem newspaper : (Iterable<CatalogItem>) newspapers) {
            Intrinsics.checkNotNullExpressionValue(newspaper, "it");
            // Every item gets true as its second flag and the mapper's allowAccess as its third.
            publications.add(new HubItem.Newspaper(newspaper, true, allowAccess, false, false, 16, null));
        }
        return publications;
    }

    public NewspaperHubMapper(boolean allowAccess) {
        this.allowAccess = allowAccess;
    }
}
