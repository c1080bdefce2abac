package app.catalog;

import androidx.lifecycle.q_2;
import androidx.lifecycle.y_2;

import app.di.AppHolder;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import common.Resource;
import common.ResourcesManager;

import disposables.CompositeDisposable;

import feed.Feed;

import loading.LoadingUtils;

import results.QueryResultConsumer;

import scheduling.SchedulerProvider;

import schedulers.Schedulers;

import search.SearchRequests;

import services.ServiceHolder;

import stdlib.LazyValue;
import stdlib.StdlibUtils;

/**
 * Holds three separate states, each starting as Idle so observers see a value before any request
 * runs.
 */
public final class CatalogViewModel extends y_2 {
    public String searchQuery;
    public Collection selectedCollection;
    public final q_2<Resource<CatalogItem>> catalogState;
    public final q_2<Resource<String>> queryState;
    public final q_2<Resource<Feed>> feedState;
    public final LazyValue lazyCatalog;
    public final ResourcesManager resourcesManager;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CatalogViewModel(ResourcesManager resourcesManager) {
        this.resourcesManager = resourcesManager;
        this.lazyCatalog = StdlibUtils.lazy(ManagerSupplier.INSTANCE);
        this.catalogState = new q_2<>();
        this.queryState = new q_2<>();
        this.feedState = new q_2<>();
        this.catalogState.k(new Resource.Idle());
        this.queryState.k(new Resource.Idle());
        this.feedState.k(new Resource.Idle());
    }

    public final boolean isEnabled() {
        return AppHolder.get().getConfig().catalog.enabled;
    }

    /**
     * Runs only when a service exists and no query is already in flight or finished, since any
     * non-Idle queryState blocks a repeat; a null search query is sent as an empty string.
     */
    public final void reloadCatalog() {
        Service service = ServiceHolder.current();
        if (service != null && (queryState.d() instanceof Resource.Idle)) {
            LoadingUtils.postLoading(null, false, 3, queryState);
            // Work runs on the io scheduler and results are delivered on the main thread; the
            // subscription is kept so it is cancelled when the model is cleared.
            this.disposables.add(SearchRequests.query(service, this.searchQuery == null ? "" : this.searchQuery).subscribeOn(Schedulers.io).observeOn(SchedulerProvider.mainThread()).subscribe(new QueryResultConsumer(this, service), new StateConsumer(this, 2)));
        }
    }

    @Override // androidx.lifecycle.y_2
    public void d() {
        this.disposables.dispose();
    }
}
