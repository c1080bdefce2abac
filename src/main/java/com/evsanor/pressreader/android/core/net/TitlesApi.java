/*
 * Builds a Single that, once subscribed to on the io scheduler, calls the server's titles method
 * with the cids joined by commas and turns each element of the JSON array it answers into a
 * CatalogItem.
 */
package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** Fetches publications of a service by their cids. */
public final class TitlesApi {

    private TitlesApi() {
    }

    public static Single<List<CatalogItem>> getTitles(Service service, Set<String> cids) {
        // Nothing is fetched until subscription, and an error answer or I/O failure from
        // NetworkClient.get reaches the subscriber as onError.
        return Single.fromCallable(() -> {
            List<CatalogItem> items = new ArrayList<>();
            for (JsonElement e : NetworkClient.get("titles", service, "cids", TextUtils.join(",", cids)).getAsJsonArray()) {
                items.add(new CatalogItem(e.getAsJsonObject()));
            }
            return items;
        }).subscribeOn(Schedulers.io());
    }
}
