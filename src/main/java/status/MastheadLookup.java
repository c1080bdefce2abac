package status;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import app.di.AppHolder;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import mastheads.Masthead;

/** The masthead images of a publication, as the service's catalog holds them. */
public final class MastheadLookup {

    private MastheadLookup() {
    }

    /** Fails when the publication is not in the catalog or has no masthead. */
    public static Single<Masthead> fetch(Service service, String cid) {
        // fromCallable defers the catalog query until subscription, and subscribeOn runs it on the
        // io scheduler.
        return Single.fromCallable(() -> {
            CatalogItem item = AppHolder.getInstance().getCatalogRepository().find(service, cid);
            if (item != null && item.masthead != null) {
                return item.masthead;
            }
            // Reaches subscribers as onError rather than being thrown to the caller.
            throw new IllegalStateException("No masthead for " + cid);
        }).subscribeOn(Schedulers.io());
    }
}
