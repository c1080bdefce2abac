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

    /**
     * The narrowing is pairs of a name and its value (country, language, category, type, offset,
     * limit); a null value narrows nothing.
     */
    public static Single<List<CatalogItem>> query(Service service, String query, String... narrowing) {
        // Nothing is sent until the Single is subscribed, and each subscription sends the request
        // again.
        return Single.fromCallable(() -> {
            // With two narrowing pairs there are six params: "q", the query, then the four
            // narrowing strings in order.
            String[] params = new String[narrowing.length + 2];
            params[0] = "q";
            params[1] = query;
            System.arraycopy(narrowing, 0, params, 2, narrowing.length);
            List<CatalogItem> items = new ArrayList<>();
            for (JsonElement e : NetworkClient.get("search", service, params).getAsJsonArray()) {
                CatalogItem item = new CatalogItem(e.getAsJsonObject());
                // Each item takes the service's name, whatever the answer held.
                item.serviceName = service.getName();
                items.add(item);
            }
            return items;
        });
    }
}
