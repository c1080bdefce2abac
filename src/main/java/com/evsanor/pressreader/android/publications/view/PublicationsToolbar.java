package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.view.Placement;

import java.util.ArrayList;
import java.util.List;

import app.feed.DataSource;
import app.menu.ClickDispatcher;
import catalog.Category;
import catalog.Country;
import catalog.Language;

/**
 * The header of a publications list: the filter's title, and the filters by country, language
 * and category that the list offers; a chosen filter goes to the listener.
 */
public class PublicationsToolbar extends LinearLayout {
    public final TextView title;
    public Listener listener;
    public PublicationsFilterView filterView;

    public PublicationsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        title = new TextView(context);
        // Width 0 with weight 1 lets the title take whatever width the row's other children leave.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the filter's title and, in the filter view, one filter for each country, category and language. */
    public void setData(DataSource dataSource, NewspaperFilter filter, List<Country> countries, List<Category> categories,
                        List<Language> languages, Object regions, List publications, Placement placement,
                        List<Category> customCategories, List bookCategories) {
        title.setText(filter.title);
        // Without a filter view only the title is set, and the lists are not read.
        if (filterView == null) {
            return;
        }
        // Entries go in the order countries, languages, categories, whatever the order of the
        // parameters.
        List<NewspaperFilter> filters = new ArrayList<>();
        for (Country country : countries) {
            // Each entry sets one field and the title on filter.clone(); its other fields come
            // from the clone of the current filter.
            NewspaperFilter f = filter.clone();
            f.country = country.id;
            f.title = country.name;
            filters.add(f);
        }
        for (Language language : languages) {
            NewspaperFilter f = filter.clone();
            f.language = language.id;
            f.title = language.name;
            filters.add(f);
        }
        for (Category category : categories) {
            NewspaperFilter f = filter.clone();
            f.category = category.id;
            f.title = category.name;
            filters.add(f);
        }
        filterView.setFilters(filters, this);
    }

    /** The feed's form of setData: title, categories, countries and languages of a publication's feed. */
    public void bind(DataSource dataSource, NewspaperFilter filter, String title, String description, List<Category> categories,
                     List<Country> countries, List publications, Placement placement, List<Language> languages) {
        // Regions, custom categories and book categories go as null.
        setData(dataSource, filter, countries, categories, languages, null, publications, placement, null, null);
        // This runs after setData, which set the filter's title, so the title given here is the
        // one that shows.
        this.title.setText(title);
    }

    // Bits of mask mark the arguments that take their defaults.
    public static void bind$default(PublicationsToolbar toolbar, DataSource dataSource, NewspaperFilter filter, String title,
                                    String description, List categories, List countries, List publications, Placement placement,
                                    List languages, Object unused, int mask, Object unused2) {
        // 128 is bit 7, the place of placement among bind's parameters; the other bits are not
        // read, so the other arguments pass as given.
        toolbar.bind(dataSource, filter, title, description, categories, countries, publications,
                (mask & 128) != 0 ? Placement.EXPLORE : placement, languages);
    }

    /** A filter chosen in the filter view: it goes to the listener through the shared click handler. */
    public void onFilterPicked(NewspaperFilter filter) {
        new ClickDispatcher(this, filter).onClick(this);
    }

    public interface Listener {
        void onFilterSelected(NewspaperFilter filter);
    }
}
