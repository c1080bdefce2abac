/*
 * Wraps the server's profile request in a Single that makes the network call on the io scheduler,
 * once per subscription.
 */
package api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.google.gson.JsonElement;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** Fetches users' profiles from the server. */
public final class ProfileApi {
    private ProfileApi() {
    }

    public static Single<JsonElement> getProfile(Service service, String profileId, boolean full) {
        // The flag is sent as the text true or false.
        return Single.fromCallable(() -> NetworkClient.get("profile", service, "id", profileId, "full", String.valueOf(full)))
                .subscribeOn(Schedulers.io());
    }
}
