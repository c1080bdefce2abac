package api;

import android.content.Context;

import common.ResourcesManager;

/** The client of the app's server, as the object graph provides it: the hub's resources manager. */
public final class ApiClient extends ResourcesManager {

    /**
     * Adds nothing to ResourcesManager beyond its own type.
     */
    public ApiClient(Context context) {
        super(context);
    }
}
