/*
 * One provider class serves two types: id 0 yields a new ApiClient and any other id a new
 * Preferences, each built on the context provider's value at that call.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import api.ApiClient;
import modules.ServiceModule;
import preferences.Preferences;

/** Hands out a new instance per call of what the service module gives, chosen by id. */
@SuppressWarnings("rawtypes")
public final class ServiceModuleFactory implements Provider {

    public final ServiceModule module;
    public final Provider<Context> context;
    public final int id;

    public ServiceModuleFactory(ServiceModule module, Provider<Context> context, int id) {
        this.module = module;
        this.context = context;
        this.id = id;
    }

    /**
     * A Preferences provider has no named factory; it is made through the constructor with any
     * nonzero id.
     */
    public static ServiceModuleFactory createApiClient(ServiceModule module, Provider<Context> context) {
        return new ServiceModuleFactory(module, context, 0);
    }

    @Override
    public Object get() {
        switch (id) {
            case 0: // api.ApiClient
                return new ApiClient(context.get());
            default: // preferences.Preferences
                return new Preferences(context.get());
        }
    }
}
