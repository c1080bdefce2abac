package catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** Makes the filters of the catalog's sections. */
public final class Filters {

    /** The base filter (or a new one) narrowed as the builder says; the sections ask for their first page alone. */
    public static NewspaperFilter createFilter(NewspaperFilter base, NewspaperFilter.FilterBuilder builder, int page) {
        // The base is cloned, so the caller's filter is left as it was. Country, language,
        // category and region are always overwritten, nulls included.
        NewspaperFilter filter = base == null ? new NewspaperFilter() : base.clone();
        // Only FEATURED gives Featured; every other type gives All.
        filter.mode = builder.type == NewspaperFilter.FilterBuilder.Type.FEATURED ? NewspaperFilter.Mode.Featured : NewspaperFilter.Mode.All;
        filter.country = builder.country;
        filter.language = builder.language;
        filter.category = builder.category;
        filter.region = builder.region;
        return filter;
    }
}
