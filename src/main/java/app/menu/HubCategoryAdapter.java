/*
 * Holds a filter and a listener, both set from outside; a category click passes the category
 * together with that filter.
 */
package app.menu;

import catalog.Category;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** The categories of a publications hub. */
public class HubCategoryAdapter {
    public NewspaperFilter filter;
    public OnHubCategoryClickListener listener;

    public interface OnHubCategoryClickListener {
        void onCategoryClick(Category category, NewspaperFilter filter);
    }
}
