/*
 * Maps a server answer to the catalog items whose cids the request asked for, and can store them
 * after the service's current catalog.
 */
package api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import io.reactivex.functions.Function;
import requests.RequestState;

/** Adds the publications that a request fetched to a service's catalog (when save is set). */
public class ServiceResponseHandler implements Function<JsonElement, List<CatalogItem>> {
    private final RequestState state;
    private final Service service;
    private final boolean save;

    public ServiceResponseHandler(RequestState state, Service service, boolean save) {
        this.state = state;
        this.service = service;
        this.save = save;
    }

    @Override
    public List<CatalogItem> apply(JsonElement answer) {
        // A copy of the stored items, so appending never changes the repository's own list before
        // save.
        List<CatalogItem> items = new ArrayList<>(AppHolder.getInstance().getCatalogRepository().getItems(service));
        List<CatalogItem> added = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray()) {
            CatalogItem item = new CatalogItem(e.getAsJsonObject());
            // Items outside the request's ids are dropped, so an answer with extra titles adds
            // only the ones asked for.
            if (state.ids.contains(item.cid)) {
                added.add(item);
            }
        }
        items.addAll(added);
        if (save) {
            AppHolder.getInstance().getCatalogRepository().save(service, items);
        }
        // Only the new items are returned, whether or not they were saved.
        return added;
    }
}
