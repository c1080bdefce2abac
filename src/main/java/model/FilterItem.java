package model;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** A filter that a section of the publications screen offers. */
public final class FilterItem {
    /**
     * Given at construction and never replaced.
     */
    public final NewspaperFilter filter;

    public FilterItem(NewspaperFilter filter) {
        this.filter = filter;
    }
}
