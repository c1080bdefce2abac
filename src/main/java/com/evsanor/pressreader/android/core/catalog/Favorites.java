package com.evsanor.pressreader.android.core.catalog;

import android.content.ContentValues;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetworkClient;

import app.di.AppHolder;
import io.reactivex.Completable;

/** Marks a publication of a service as a favourite or not, at the server and in the catalog. */
public final class Favorites {
    private Favorites() {
    }

    /**
     * Sends the flag to the server; the item and its row take the flag that the server answers, and
     * the service's answers kept (cache.ResponseCache) are dropped.
     */
    public static Completable set(Service service, CatalogItem item, boolean favorite) {
        // Nothing happens until subscription, on whatever scheduler the caller chooses.
        return Completable.fromAction(() -> {
            // The server's answer, not the requested value, becomes the flag. A failed request
            // errors the Completable before the row or the cache is touched.
            item.favorite = NetworkClient.get("favorite", service, "cid", item.cid, "favorite", String.valueOf(favorite))
                    .getAsJsonObject().get("favorite").getAsBoolean();
            ContentValues v = new ContentValues();
            v.put("favorite", item.favorite ? 1 : 0);
            // Only this service's row of the publication changes. With no such row, nothing is
            // written.
            AppHolder.getInstance().databaseHelper.getDatabase().update("newspapers", v, "service_id = ? AND cid = ?",
                    new String[]{service.getId(), item.cid});
            // The catalog's answers kept hold the flag as it was.
            app.di.AppComponent.Holder.instance.responseCacheProvider.get().cache.evictAll();
        });
    }
}
