package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.google.gson.JsonElement;

import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import app.di.AppHolder;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import services.ServiceMapper;

/**
 * Loads a service's catalog, its publications with their issues and dates, into the database,
 * then marks the featured ones (services.ServiceMapper, type 11).
 */
public final class ServiceRequests {

    /** Ids of the services whose catalog is being loaded. */
    public static final Set<Long> loading = Collections.synchronizedSet(new HashSet<>());

    private ServiceRequests() {
    }

    /** Loads the catalog, then takes the service off the list of those still pending. */
    public static void load(Service service, List pending) throws Exception {
        List<CatalogItem> items = new ArrayList<>();
        // Added before the requests and removed in finally, so a failure never leaves the id in
        // loading.
        loading.add(service.id);
        try {
            for (JsonElement e : NetworkClient.get("catalog", service).getAsJsonArray()) {
                CatalogItem item = new CatalogItem(e.getAsJsonObject());
                item.serviceName = service.getName();
                items.add(item);
            }
            AppHolder.getInstance().getCatalogRepository().save(service, items);
            // Runs after the catalog is saved, so the featured marks apply to the publications
            // just stored.
            new ServiceMapper(service, 11).apply(new Gson().fromJson(NetworkClient.get("featured", service),
                    FeaturedContentRecommendedResponse.class));
        } finally {
            loading.remove(service.id);
        }
        // pending is shared, so it is locked while the service is taken off; a failure throws
        // first and leaves the service in it.
        synchronized (pending) {
            pending.remove(service);
        }
    }

    public static Completable load(Service service) {
        // The list is new and nobody else waits on it.
        return Completable.fromAction(() -> load(service, new ArrayList<>())).subscribeOn(Schedulers.io());
    }
}
