package resources;

import android.content.Context;

/** The app's resources, as the object graph provides them. */
public final class ResourceManager {

    public final Context context;

    /**
     * Keeps the context it is given; nothing is loaded here.
     */
    public ResourceManager(Context context) {
        this.context = context;
    }
}
