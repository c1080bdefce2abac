package app.feed;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.ServiceRequests;
import com.evsanor.yumasunandroid.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.AnalyticsTracker;
import app.di.AppHolder;
import bus.EventBus;
import common.Resource;
import events.FeaturedContentUpdatedEvent;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The home feed's state for the selected service: its featured publications (serviceState.content,
 * a Resource of the list), the selected one, the refreshing and ready flags, its requests and the
 * service the user picked. It reloads, keeping the selection, whenever the featured publications
 * are stored anew.
 */
public class FeedPresenter {

    public final Services services = new Services();
    public final ServiceState serviceState = new ServiceState();
    public final MutableLiveData<Service> selectedService = new MutableLiveData<>();
    /** An empty feed is shown as the feed's content. */
    public final MutableLiveData<Object> emptyState = serviceState.content;
    /** The cid of the selected publication. */
    public final MutableLiveData<String> selected = new MutableLiveData<>();
    /** The selection that the next load keeps, if the publication is still in the feed. */
    public String selectedId;
    public final MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>(Boolean.FALSE);
    /** Whether the last load found publications to show. */
    public final MutableLiveData<Boolean> isReady = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showBanner = new MutableLiveData<>();
    public boolean bannerShown;
    public final AnalyticsTracker analytics = AppHolder.get().analytics;
    public final Cache cache = new Cache();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public FeedPresenter() {
        // The subscription is held in disposables, so it ends only when FeedViewModel is cleared.
        disposables.add(EventBus.instance.ofType(FeaturedContentUpdatedEvent.class).subscribe(new EventDispatcher(this, 0)));
    }

    public String getSelected() {
        return selected.getValue();
    }

    /** Reads the current service's featured publications from the database into the feed. */
    public void load() {
        Service service = AppHolder.get().getServiceManager().getCurrentService();
        // With no current service, nothing is read and the feed keeps its current content.
        if (service != null) {
            // The database read runs on the io scheduler. Errors are only printed, so the feed's
            // content is left unchanged on failure.
            services.disposables.add(Single.fromCallable(() -> show(service)).subscribeOn(Schedulers.io())
                    .subscribe(new EventDispatcher(this, 16), Throwable::printStackTrace));
        }
    }

    private Boolean show(Service service) {
        List<CatalogItem> items = new ArrayList<>();
        // The selection survives only if selectedId is still among the featured items. Otherwise
        // null is posted and the selection clears.
        String keep = null;
        for (CatalogItem item : AppHolder.get().getCatalogRepository().getItems(service)) {
            if (item.featured) {
                items.add(item);
                if (item.cid.equals(selectedId)) {
                    keep = selectedId;
                }
            }
        }
        // The cache is filled before the content is posted, so a later failed refresh can fall
        // back to these items.
        cache.items = items;
        cache.stale = false;
        // postValue, not setValue, because show runs on the io thread.
        selected.postValue(keep);
        // A list with no featured items is posted as Empty, never as a Success holding an empty
        // list.
        serviceState.content.postValue(items.isEmpty() ? new Resource.Empty<>() : new Resource.Success<>(items));
        return !items.isEmpty();
    }

    /**
     * Loads the current service's catalog and featured publications from the server again, then
     * reloads the feed keeping its selection; the refreshing flag is on until the request ends. A
     * failure shows the connection error over the publications still cached.
     */
    public void refresh() {
        Service service = AppHolder.get().getServiceManager().getCurrentService();
        // Without a service the refreshing flag is turned off at once, so the indicator does not
        // stay on.
        if (service == null) {
            isRefreshing.postValue(Boolean.FALSE);
            return;
        }
        isRefreshing.postValue(Boolean.TRUE);
        // A refresh asks the server again: the answers kept (cache.ResponseCache) are dropped.
        app.di.AppComponent.Holder.instance.responseCacheProvider.get().cache.evictAll();
        // doFinally runs after success, after error and on disposal alike. On error, the cached
        // items go with the message only while the cache is not stale.
        services.disposables.add(ServiceRequests.load(service).doFinally(new UpdateTask(this, 1))
                .subscribe(new UpdateTask(this, 2), error -> serviceState.content.postValue(new Resource.Error<>(
                        AppHolder.get().context.getString(R.string.error_connection), true,
                        cache.stale ? null : cache.items))));
    }

    /** Drops the feed of the service: its requests and its state, waiting for a catalog load of it to end. */
    public Completable clearService(Service service) {
        // The action runs separately for each subscriber of the returned Completable.
        return Completable.create(new ServiceClearAction(this, service));
    }

    /** Offers a service to the user again once its feed has failed (once per service and run). */
    public Disposable watchFailure(Service service, Single<Boolean> isFailed) {
        // The returned Disposable belongs to the caller; it is not added to any of this
        // presenter's containers.
        return isFailed.subscribe(new ServiceClearAction(service, this));
    }

    /** The feed's requests for the service. */
    public static class Services {
        public final CompositeDisposable disposables = new CompositeDisposable();
    }

    /** What the feed has loaded for the service. */
    public static class ServiceState {
        public final MutableLiveData<Object> content = new MutableLiveData<>();

        public void reset() {
            // Observers receive null, which FeedController shows as an empty list.
            content.postValue(null);
        }
    }

    /** The publications last loaded, kept under an error unless invalidated since. */
    public static class Cache {
        List<CatalogItem> items;
        boolean stale;

        public void invalidate() {
            // The items stay in place, but an error no longer shows them until show stores a new
            // list.
            stale = true;
        }

        public void clear() {
            // stale is left as it was.
            items = null;
        }
    }
}
