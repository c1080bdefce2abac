package viewmodels;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.List;

/** What a publication's screen shows once loaded: its filter, title, the filters it offers and its items. */
public final class FeedState {
    /**
     * The filters on offer start empty and are filled after construction; items is the very list
     * passed in, not a copy.
     */
    public final NewspaperFilter filter;
    public final String title;
    public String description;
    public final List categories = new ArrayList<>();
    public final List countries = new ArrayList<>();
    public final List languages = new ArrayList<>();
    public final List items;

    public FeedState(NewspaperFilter filter, String title, List items) {
        this.filter = filter;
        this.title = title;
        this.items = items;
    }
}
