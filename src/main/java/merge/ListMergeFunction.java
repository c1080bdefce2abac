/*
 * Matches fetched catalog items to title references by cid, sets each matching reference's title
 * in place, and returns the same reference list.
 */
package merge;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import java.util.List;

import io.reactivex.functions.Function;
import model.TitleReference;

/** Puts fetched publications into the references of the same cid, and hands the references on. */
public class ListMergeFunction implements Function<List<CatalogItem>, List<TitleReference>> {
    private final List<TitleReference> references;

    public ListMergeFunction(List<TitleReference> references, int kind) {
        this.references = references;
    }

    @Override
    public List<TitleReference> apply(List<CatalogItem> titles) {
        // Every title is checked for each reference: if several titles share a cid the last one
        // wins, and a reference with no match keeps its earlier title.
        for (TitleReference reference : references) {
            for (CatalogItem title : titles) {
                if (title.cid.equals(reference.cid)) {
                    reference.title = title;
                }
            }
        }
        return references;
    }
}
