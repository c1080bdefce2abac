/*
 * Keeps three LiveData states for the catalog screen (catalog, search query and feed), and each
 * starts as Idle. reloadCatalog runs a search on the io scheduler and observes it on the main
 * thread. A result goes to QueryResultConsumer, and an error goes to StateConsumer kind 2, which
 * writes into queryState. Every subscription is held in one CompositeDisposable, which onCleared
 * disposes. lazyCatalog defers the repository lookup done by ManagerSupplier until its value is
 * first read.
 */
package app.catalog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.di.AppHolder;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import common.Resource;
import common.ResourcesManager;

import io.reactivex.disposables.CompositeDisposable;

import feed.Feed;

import loading.LoadingUtils;

import results.QueryResultConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import search.SearchRequests;

import services.ServiceHolder;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CatalogViewModel extends ViewModel {
    public String searchQuery;
    public Collection selectedCollection;
    public final MutableLiveData<Resource<CatalogItem>> catalogState;
    public final MutableLiveData<Resource<String>> queryState;
    public final MutableLiveData<Resource<Feed>> feedState;
    /**
     * Backed by ManagerSupplier.INSTANCE, so the catalog repository is fetched from AppHolder only
     * on first access and then reused.
     */
    public final Lazy lazyCatalog;
    public final ResourcesManager resourcesManager;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CatalogViewModel(ResourcesManager resourcesManager) {
        this.resourcesManager = resourcesManager;
        this.lazyCatalog = LazyKt.lazy(ManagerSupplier.INSTANCE);
        this.catalogState = new MutableLiveData<>();
        this.queryState = new MutableLiveData<>();
        this.feedState = new MutableLiveData<>();
        // Seeding Idle lets the guard in reloadCatalog pass on the first call, because a freshly
        // created MutableLiveData holds null.
        this.catalogState.setValue(new Resource.Idle());
        this.queryState.setValue(new Resource.Idle());
        this.feedState.setValue(new Resource.Idle());
    }

    public final boolean isEnabled() {
        // Reads the app config on every call, so a config change is seen without rebuilding the
        // view model.
        return AppHolder.get().getConfig().catalog.enabled;
    }

    public final void reloadCatalog() {
        Service service = ServiceHolder.current();
        // The request starts only when a service is current and queryState holds Idle. Any other
        // value in queryState makes the call do nothing.
        if (service != null && (queryState.getValue() instanceof Resource.Idle)) {
            LoadingUtils.postLoading(null, false, 3, queryState);
            // A null searchQuery is sent as an empty string. Success and failure run on the main
            // thread, where LiveData.setValue is allowed.
            this.disposables.add(SearchRequests.query(service, this.searchQuery == null ? "" : this.searchQuery).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QueryResultConsumer(this, service), new StateConsumer(this, 2)));
        }
    }

    @Override
    public void onCleared() {
        // Disposing cancels any query still in flight, so no consumer writes into this view model
        // after it is cleared.
        this.disposables.dispose();
    }
}
