/*
 * Maps each filter value to a feed state that is always a Success, built by scanning the catalog
 * repository's items for the current service.
 */
package viewmodels;

import androidx.arch.core.util.Function;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.di.AppHolder;
import common.Resource;
import services.ServiceHolder;

/**
 * The feed of a filter without cids: the current service's publications whose title holds the
 * filter's query, under the original filter's title.
 */
public final class FeedMapper<T> implements Function<NewspaperFilter, Resource<FeedState>> {
    public final NewspaperFilter originalFilter;
    public final PublicationsIssuesViewModel viewModel;

    public FeedMapper(NewspaperFilter originalFilter, PublicationsIssuesViewModel viewModel) {
        this.originalFilter = originalFilter;
        this.viewModel = viewModel;
    }

    @Override
    public Resource<FeedState> apply(NewspaperFilter filter) {
        List<HubItemView> items = new ArrayList<>();
        Service service = ServiceHolder.current();
        // Matching lowercases both sides in the ROOT locale, and a null query becomes empty; e.g.
        // the query "Times" matches the title "The Times Daily".
        String query = filter.query == null ? "" : filter.query.toLowerCase(Locale.ROOT);
        // With no current service or an empty query the list stays empty, yet Success is still
        // returned.
        if (service != null && !query.isEmpty()) {
            for (CatalogItem item : AppHolder.getInstance().getCatalogRepository().getItems(service)) {
                if (item.title.toLowerCase(Locale.ROOT).contains(query)) {
                    items.add(new HubItemView.Publication(new HubItem.Newspaper(item, false, true, true, item.favorite)));
                }
            }
        }
        // The state keeps the incoming filter but the original filter's title, so the heading
        // stays fixed as the query changes.
        return new Resource.Success<>(new FeedState(filter, originalFilter.title, items));
    }
}
