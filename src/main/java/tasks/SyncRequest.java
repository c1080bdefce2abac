package tasks;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.TitlesApi;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import sync.SyncItem;

/** Checks that a carried-over item's publication is in the target service's catalog. */
public class SyncRequest {
    public SyncRequest(int kind) {
    }

    public Single<List<CatalogItem>> execute(SyncItem item, Service target) {
        // Asks the target service for just this cid, as a single-element set.
        return TitlesApi.getTitles(target, Collections.singleton(item.cid));
    }
}
