package config;

import android.content.Context;

/** The app's dispatcher, as the object graph provides it. */
public final class Dispatcher {

    public final Context context;

    public Dispatcher(Context context) {
        // The context is kept as given; pass the application context so that no activity is held.
        this.context = context;
    }
}
