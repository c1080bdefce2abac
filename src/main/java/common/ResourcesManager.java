package common;

import android.content.Context;

/** Gives view models the app's strings without holding an activity. */
public class ResourcesManager {

    private final Context context;

    public ResourcesManager(Context context) {
        // The application context is held, so no activity is kept alive by a view model.
        this.context = context.getApplicationContext();
    }

    public String getString(int id) {
        return context.getString(id);
    }
}
