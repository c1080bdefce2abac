/*
 * Wraps one category's publications for a hub; the constructor keeps the given list itself,
 * without copying it.
 */
package hubmodel;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import java.util.List;

/** Publications of a hub's category. */
public final class NewspaperList {
    public final List<CatalogItem> newspapers;

    public NewspaperList(List<CatalogItem> newspapers) {
        this.newspapers = newspapers;
    }
}
