package requests;

import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

/** Fetches the publication of a cid (without a service), noting the cid in the shared state. */
public class RequestCallable implements Callable<JsonElement> {
    private final RequestState state;
    private final String cid;

    public RequestCallable(RequestState state, String cid) {
        this.state = state;
        this.cid = cid;
    }

    @Override
    public JsonElement call() throws Exception {
        // The cid is noted before the request, so it stays noted even when the request fails;
        // repeats are kept.
        state.ids.add(cid);
        return NetworkClient.get("titles", null, "cids", cid);
    }
}
