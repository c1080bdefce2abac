package app.di;

import android.content.Context;

import javax.inject.Provider;

import locale.LocaleSettings;
import resources.ImageLoader;
import resources.ResourceManager;

/** Provider of a new ImageLoader on every get call, over the locale settings and resources it is given. */
public final class ImageLoaderFactory {

    public static Provider<ImageLoader> create(AppModule module, Provider<Context> context,
            Provider<LocaleSettings> locale, Provider<ResourceManager> resources) {
        // The three providers are asked only when the returned provider's get runs, and again on
        // every call.
        return () -> new ImageLoader(context.get(), locale.get(), resources.get());
    }
}
