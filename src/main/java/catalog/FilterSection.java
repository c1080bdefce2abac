package catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.List;

/** A section of the publications screen: its title, the filter that its 'see all' opens, and its publications. */
public final class FilterSection {
    public final String title;
    public final NewspaperFilter filter;
    public final List<HubItemView> items;

    /**
     * The list is kept as given, so later changes to it show in the section.
     */
    public FilterSection(String title, NewspaperFilter filter, List<HubItemView> items) {
        this.title = title;
        this.filter = filter;
        this.items = items;
    }
}
