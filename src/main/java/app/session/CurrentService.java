package app.session;

import com.evsanor.pressreader.android.core.Service;

import services.ServiceHolder;

/** The service whose publications the app shows. */
public final class CurrentService {
    /**
     * Never instantiated; only the static get is used.
     */
    private CurrentService() {
    }

    public static Service get() {
        return ServiceHolder.current();
    }
}
