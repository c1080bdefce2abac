package locale;

import android.content.Context;

/** The app's locale settings, as the object graph provides them. */
public final class LocaleSettings {

    /**
     * Kept as given and held as long as this object is.
     */
    public final Context context;

    public LocaleSettings(Context context) {
        this.context = context;
    }
}
