package com.evsanor.pressreader.android.core.catalog;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Completable;

/** Marks a publication of a service as a favourite or not. */
public final class Favorites {
    private Favorites() {
    }

    public static Completable set(Service service, CatalogItem item, boolean favorite) {
        return Completable.fromAction(() -> item.favorite = favorite);
    }
}
