package app.di;

import android.content.Context;

/** The module of the app: its context. */
public final class AppModule {

    public final Context context;

    /**
     * Stores the context as given; the app's providers hand out this same object.
     */
    public AppModule(Context context) {
        this.context = context;
    }
}
