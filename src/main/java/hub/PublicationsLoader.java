package hub;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import common.Resource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import search.SearchRequests;

/**
 * Loads the publications of the current service that a filter and a query find, from the
 * server's search, a page at a time; liveData holds the pages loaded so far.
 */
public final class PublicationsLoader {
    /**
     * A page shorter than this marks the end of the results.
     */
    public static int pageSize = 20;

    public NewspaperFilter filter = new NewspaperFilter();
    public final MutableLiveData<Resource<PublicationsSearchResult>> liveData = new MutableLiveData<>();
    private final List<CatalogItem> items = new ArrayList<>();
    private boolean hasMore;
    private Disposable request;

    // The flags and mask are those of the hub's loaders; this one takes every publication.
    public PublicationsLoader(boolean paged, boolean featured, boolean subscribed, boolean free, boolean withFacets, int mask) {
    }

    public void setFilter(NewspaperFilter filter) {
        this.filter = filter;
    }

    /** Loads the first page of what the filter and the query find. */
    public void load(String query) {
        // The query is stored on the filter, so the posted result carries it with the filter.
        filter.query = query;
        // Dropping the pending request and the loaded items makes the fetch start again from
        // offset 0.
        clear();
        items.clear();
        Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
        // Without a current service the result is Empty, not Error.
        if (service == null) {
            liveData.setValue(new Resource.Empty<>());
            return;
        }
        fetch(service, query);
    }

    /** Loads the page after those loaded, of the query on the service. */
    public void reload(Pair<Service, String> page) {
        // The loaded items are kept, so the fetch continues from the count already loaded.
        clear();
        fetch(page.getFirst(), page.getSecond());
    }

    public boolean isLoading() {
        // A load is in flight exactly while the value is Loading, and canLoadMore relies on this
        // to avoid a second request.
        return liveData.getValue() instanceof Resource.Loading;
    }

    public boolean canLoadMore() {
        return hasMore && !isLoading();
    }

    public void clear() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }

    private void fetch(Service service, String query) {
        // The filter is captured now, so a filter set while the request runs does not change this
        // page's result.
        NewspaperFilter filter = this.filter;
        // With 40 items loaded, the next page asks for offset 40 and limit 20.
        int offset = items.size();
        Resource<PublicationsSearchResult> current = liveData.getValue();
        // Loading keeps the earlier data, so the list stays shown while the page loads.
        liveData.setValue(new Resource.Loading<>(current == null ? null : current.getData()));
        String type = filter.type == null ? null : filter.type.name();
        // Results are observed on the main thread, where LiveData's setValue must be called. On an
        // error the earlier data is kept as well.
        request = SearchRequests.query(service, query, "country", filter.country, "language", filter.language,
                "category", filter.category, "type", type, "offset", String.valueOf(offset), "limit", String.valueOf(pageSize)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(page -> {
            items.addAll(page);
            // A full page may mean more follow, so an exact multiple of the page size costs one
            // more, empty request.
            hasMore = page.size() == pageSize;
            // A copy is posted, so later pages never change a value already observed.
            liveData.setValue(new Resource.Success<>(new PublicationsSearchResult(filter, new Resource.Success<>(new ArrayList<>(items)))));
        }, error -> liveData.setValue(new Resource.Error<>(String.valueOf(error.getMessage()), true,
                current == null ? null : current.getData())));
    }
}
