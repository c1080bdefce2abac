/*
 * Wraps the server's titles request for one cid in a Single that runs on the io scheduler.
 */
package api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.google.gson.JsonElement;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import model.IssueData;

/** Fetches a publication's issues from the server. */
public final class CatalogApi {
    private CatalogApi() {
    }

    public static Single<IssueData> getTitle(Service service, String cid) {
        return Single.fromCallable(() -> {
            // Only the first title of the answer is used; an empty array throws, and the Single
            // passes that on as its error.
            JsonElement title = NetworkClient.get("titles", service, "cids", cid).getAsJsonArray().get(0);
            IssueData data = IssueData.parse(title.getAsJsonObject().getAsJsonArray("issues"), true);
            data.name = title.getAsJsonObject().get("title").getAsString();
            return data;
        }).subscribeOn(Schedulers.io());
    }
}
