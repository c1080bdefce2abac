package api;

import android.content.Context;

/** The client of the app's server, as the object graph provides it. */
public final class ApiClient {

    public final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }
}
