package preferences;

import android.content.Context;

/** The app's preferences, as the object graph provides them. */
public final class Preferences {

    public final Context context;

    /**
     * Keeps the context it is given; nothing is read here.
     */
    public Preferences(Context context) {
        this.context = context;
    }
}
