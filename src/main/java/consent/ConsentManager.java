package consent;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import state.AppState;

/** The user's consent: its state, and the consent to a service's document that the server keeps. */
public final class ConsentManager {
    /**
     * The same object as AppState's, so changes show everywhere it is used.
     */
    public final ConsentState consentState = AppState.INSTANCE.consent;

    /** Loads the consent to the service's document from the server, as that service. */
    public Single<Consent> loadConsent(Service service, String documentId) {
        // The request runs again on each subscription, on the io scheduler.
        return Single.fromCallable(() -> {
            JsonObject o = NetworkClient.get("consent", service, "document", documentId).getAsJsonObject();
            // A missing field fails the Single with an exception rather than giving null.
            return new Consent(o.get("document").getAsString(), o.get("service").getAsString());
        }).subscribeOn(Schedulers.io());
    }
}
