package app.di;

import android.content.Context;

import javax.inject.Provider;

import resources.ResourceManager;

/** Provider of a new ResourceManager over the app's context on every get call. */
public final class ResourceManagerFactory {

    public static Provider<ResourceManager> create(AppModule module, Provider<Context> context) {
        // The context is asked for on every get, not when create is called.
        return () -> new ResourceManager(context.get());
    }
}
