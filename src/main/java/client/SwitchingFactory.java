/*
 * Provider that builds one of several types on every get call, choosing the type by an id fixed at
 * construction. The value of the single wrapped provider is passed as that type's constructor
 * argument. The static create methods pair each id with the provider whose value that type needs.
 * get casts the provider's value to the chosen type, so a mismatched pair fails there with a
 * ClassCastException. Nothing is cached: each call makes a new instance.
 */
package client;

import android.content.Context;

import java.util.Map;

import javax.inject.Provider;

import account.AccountViewModel;
import account.UserSession;
import api.ApiClient;
import app.di.InjectingViewModelFactory;
import app.feed.MediaViewModel;
import caching.CacheViewModel;
import config.AppConfig;
import config.Dispatcher;
import database.Database;
import files.FileRepository;
import resources.ImageLoader;
import shared.SharedStore;
import storage.StorageViewModel;

/**
 * Hands out a new instance of one type per call, chosen by id, made with the one provider it is
 * given. The static methods fix both the id and the provider's type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SwitchingFactory implements Provider {

    public final Provider provider;
    // Ids 15 and 17 have no static create method and are reached only through the constructor.
    public final int id;

    public SwitchingFactory(Provider provider, int id) {
        this.provider = provider;
        this.id = id;
    }

    public static SwitchingFactory createAppConfig(Provider<Context> context) {
        return new SwitchingFactory(context, 0);
    }

    public static SwitchingFactory createAccountViewModel(Provider<UserSession> session) {
        return new SwitchingFactory(session, 1);
    }

    public static SwitchingFactory createCacheViewModel(Provider<ApiClient> api) {
        return new SwitchingFactory(api, 2);
    }

    public static SwitchingFactory createDispatcher(Provider<Context> context) {
        return new SwitchingFactory(context, 3);
    }

    public static SwitchingFactory createViewModelFactory(Provider<? extends Map> viewModels) {
        return new SwitchingFactory(viewModels, 4);
    }

    public static SwitchingFactory createSharedStore(Provider<ImageLoader> imageLoader) {
        return new SwitchingFactory(imageLoader, 5);
    }

    @Override
    public Object get() {
        switch (id) {
            // The provider is not read for this id; AppConfig takes no argument.
            case 0: // config.AppConfig
                return new AppConfig();
            case 1: // account.AccountViewModel
                return new AccountViewModel((UserSession) provider.get());
            case 2: // caching.CacheViewModel
                return new CacheViewModel((ApiClient) provider.get());
            case 3: // config.Dispatcher
                return new Dispatcher((Context) provider.get());
            case 4: // app.di.InjectingViewModelFactory
                return new InjectingViewModelFactory((Map) provider.get());
            case 5: // shared.SharedStore
                return new SharedStore((ImageLoader) provider.get());
            case 15: // storage.StorageViewModel
                return new StorageViewModel((Context) provider.get());
            case 17: // files.FileRepository
                return new FileRepository((Database) provider.get());
            // Any id not listed above, not only 24, lands here and casts the provider's value to
            // ApiClient.
            default: // app.feed.MediaViewModel (24)
                return new MediaViewModel((ApiClient) provider.get());
        }
    }
}
