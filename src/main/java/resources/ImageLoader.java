package resources;

import android.content.Context;

import locale.LocaleSettings;

/** The app's image loader, as the object graph provides it. */
public final class ImageLoader {

    public final Context context;
    public final LocaleSettings locale;
    public final ResourceManager resources;

    /**
     * Keeps what it is given; the resource manager must exist first.
     */
    public ImageLoader(Context context, LocaleSettings locale, ResourceManager resources) {
        this.context = context;
        this.locale = locale;
        this.resources = resources;
    }
}
