package jobs;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

/** Asks the server whether the service's user may start a trial. */
public class ServiceCallable implements Callable<JsonElement> {
    private final Service service;

    public ServiceCallable(Service service, int kind) {
        this.service = service;
    }

    @Override
    public JsonElement call() throws Exception {
        // The request is made on the calling thread, so call this off the main thread.
        return NetworkClient.get("trial-eligibility", service);
    }
}
