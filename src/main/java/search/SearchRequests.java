package search;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/** Searches a service's catalog at the server; an empty query gives the whole catalog. */
public final class SearchRequests {

    private SearchRequests() {
    }

    public static Single<List<CatalogItem>> query(Service service, String query) {
        return Single.fromCallable(() -> {
            List<CatalogItem> items = new ArrayList<>();
            for (JsonElement e : NetworkClient.get("search", service, "q", query).getAsJsonArray()) {
                CatalogItem item = new CatalogItem(e.getAsJsonObject());
                item.serviceName = service.getName();
                items.add(item);
            }
            return items;
        });
    }
}
