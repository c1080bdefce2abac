package app.di;

import android.content.Context;

import javax.inject.Provider;

import locale.LocaleSettings;

/** Providers of what the app's module gives: its context and the locale settings made from it. */
public final class AppModuleFactory {

    public static Provider<Context> createContext(AppModule module) {
        return () -> module.context;
    }

    public static Provider<LocaleSettings> createLocaleSettings(AppModule module) {
        // Each get builds new LocaleSettings, while createContext always returns the same context.
        return () -> new LocaleSettings(module.context);
    }
}
