/*
 * Wires the application's object graph with Dagger providers. The constructor takes the modules,
 * turns each dependency into a Provider field, and passes earlier providers into the factories of
 * later ones, so the assignments must run in dependency order. Shared services such as the API
 * client, database, settings, logger and pager go through cached(), so one instance is built on
 * the first get() and reused. View model providers are gathered into a class-keyed map, and a
 * cached factory built from that map serves them. Holder.instance is a static slot for the
 * finished graph.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import accounts.UserInfoPresenter;

import account.AccountViewModel;

import analytics.Analytics;
import analytics.AnalyticsService;

import api.ApiClient;
import api.ApiFactory;
import api.ApiProviderFactory;
import api.Pager;

import app.feed.AuthViewModel;
import app.feed.FeedViewModel;
import app.feed.HubViewModel;
import app.feed.MediaViewModel;
import app.feed.SearchViewModel;
import app.feed.SearchViewModel2;
import app.feed.ServiceSelectionViewModel;
import app.feed.ViewModelFactory;

import cache.ResponseCache;
import cache.ResponseCacheFactory;
import cache.SubscriptionCache;
import cache.SubscriptionCacheFactory;

import caching.CacheViewModel;

import client.Client;
import client.SwitchingFactory;

import com.evsanor.pressreader.android.core.Logger;

import config.AppConfig;
import config.Clock;
import config.Dispatcher;

import content.ContentRepository;

import coroutines.CoroutineContextProvider;
import coroutines.CoroutineContextProviderFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import data.DataModule;
import data.DataProviderFactory;

import database.Database;

import events.EventViewModel;

import factories.DualProviderFactory;

import files.FileRepository;

import http.HttpConfig;

import library.LibraryViewModel;

import locale.LocaleSettings;

import modules.ServiceModule;

import policy.DownloadPolicy;
import policy.NetworkPolicy;
import policy.PublicationPolicy;
import policy.ReaderPolicy;

import preferences.Preferences;

import providers.ReaderPolicyFactory;
import providers.TripleProviderFactory;

import resources.ImageLoader;
import resources.ResourceManager;

import search.AccountSourceFactory;
import search.SearchRepository;

import session.SessionModule;
import session.SessionViewModel;

import settings.ClientConfig;

import shared.SharedStore;

import storage.StorageViewModel;

import subscription.SubscriptionModule;

import viewer.ViewerViewModel;
import viewer.ViewerViewModelFactory;

/**
 * Exposes every dependency as a public, non-final Provider field that other code reads directly.
 */
public final class AppComponent implements BaseComponent {

    /** The one graph, built by the Application (app.main.App) when the app starts. */
    public static final class Holder {
        /**
         * A plain static field with no synchronization, so it reads null until something assigns
         * it.
         */
        public static AppComponent instance;
    }

    /**
     * Kept as a field and also wrapped as clientConfigProvider, so both refer to the same module
     * object.
     */
    public final ClientConfigModule module;

    /**
     * Reassigning one of these fields after construction does not rewire the providers built from
     * it, because each factory received the object reference at the moment it was created.
     */
    public Provider<Context> context;

    public Provider<AppConfig> userSettings;

    public Provider<Client> clientProvider;

    public Provider<ClientConfig> clientConfigProvider;

    public Provider<SessionViewModel> sessionProvider;

    public Provider<StorageViewModel> storageProvider;

    public Provider<AccountViewModel> accountProvider;

    public Provider<ApiClient> apiProvider;

    public Provider<CacheViewModel> cacheProvider;

    public Provider<ReaderPolicy> readerPolicyProvider;

    public Provider<ReaderPolicyFactory> readerPolicyFactory;

    public Provider<PublicationPolicy> publicationPolicyProvider;

    public Provider<DownloadPolicy> downloadPolicyProvider;

    public Provider<NetworkPolicy> networkPolicyProvider;

    public Provider<Database> databaseProvider;

    public Provider<FileRepository> fileRepositoryProvider;

    public Provider<LibraryViewModel> syncProvider;

    public Provider<EventViewModel> eventProvider;

    public Provider<Preferences> preferencesProvider;

    public Provider<AuthViewModel> authProvider;

    public Provider<Analytics> analyticsProvider;

    public Provider<SearchViewModel2> searchResultsProvider;

    public Provider<AnalyticsService> serviceProvider;

    public Provider<SearchViewModel> publicationsSearchProvider;

    public Provider<MediaViewModel> mediaProvider;

    public Provider<HttpConfig> httpProvider;

    public Provider<Dispatcher> dispatcherProvider;

    public Provider<Clock> clockProvider;

    public Provider<Logger> loggerProvider;

    public Provider<SubscriptionCache> subscriptionCacheProvider;

    public Provider<Pager> pagerProvider;

    public Provider<FeedViewModel> viewModelProvider;

    public Provider<HubViewModel> hubProvider;

    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMap;

    public Provider<InjectingViewModelFactory> viewModelsProvider;

    public Provider<LocaleSettings> localeProvider;

    public Provider<ResourceManager> resourceProvider;

    public Provider<ImageLoader> imageProvider;

    public Provider<SharedStore> sharedProvider;

    public Provider<SearchRepository> searchProvider;

    public Provider<CoroutineContextProvider> coroutineProvider;

    public Provider<ContentRepository> contentProvider;

    /** Makes the user-info form's presenters (registration.RequestUserInfoFragment). */
    public Provider<UserInfoPresenter> userInfoPresenterProvider = UserInfoPresenter::new;

    /** The service's answers kept until their expiry (core.net.HttpRequest.call): one cache for the app. */
    @SuppressWarnings("unchecked")
    public Provider<ResponseCache> responseCacheProvider = cached(ResponseCacheFactory.SingletonHolder.INSTANCE);

    /**
     * By the time this body runs, the field initializers for userInfoPresenterProvider and
     * responseCacheProvider have already run. Two ServiceModule arguments play different roles:
     * databaseModule feeds the API client and preferences, and clientModule feeds both analytics
     * providers.
     */
    public AppComponent(
            AppModule appModule, DataModule dataModule, SessionModule sessionModule,
            ClientConfigModule module, HttpModule httpModule, CoreModule coreModule,
            SubscriptionModule subscriptionModule,
            ServiceModule databaseModule, ServiceModule clientModule, Builder builder) {

        this.module = module;
        this.context = AppModuleFactory.createContext(appModule);
        // Cached because a dozen later providers share this one AppConfig, including those for the
        // clock, logger, pager, search and content.
        this.userSettings = cached(SwitchingFactory.createAppConfig(context));
        this.clientProvider = new ModuleInstanceProvider(sessionModule);
        this.clientConfigProvider = new ModuleInstanceProvider(module);
        // Not wrapped in cached(), so any sharing of SessionViewModel instances depends on
        // DualProviderFactory itself.
        this.sessionProvider = DualProviderFactory.createSessionViewModel(clientProvider, clientConfigProvider);
        this.storageProvider = new SwitchingFactory(context, 15);
        this.accountProvider = SwitchingFactory.createAccountViewModel(AccountSourceFactory.InstanceHolder.INSTANCE);
        // One ApiClient backs the cache, auth, search, media, feed and hub view models as well as
        // the pager-based feed.
        this.apiProvider = cached(ServiceModuleFactory.createApiClient(databaseModule, context));
        this.cacheProvider = SwitchingFactory.createCacheViewModel(apiProvider);
        // The same factory type, with different int arguments, backs the reader, download and
        // network policy providers. Each is cached separately.
        this.readerPolicyProvider = cached(new CoreProviderFactory(coreModule, 1));
        // Left unwrapped on purpose. The cast in the next statement needs the raw
        // CoreProviderFactory, and wrapping it in cached() would make that cast throw
        // ClassCastException.
        this.readerPolicyFactory = new CoreProviderFactory(coreModule, 0);
        // The cast holds only because readerPolicyFactory was assigned a new CoreProviderFactory
        // just above. This provider is independent of the cached readerPolicyProvider.
        this.publicationPolicyProvider = cached(
                new DataProviderFactory(coreModule, (CoreProviderFactory) readerPolicyFactory));
        this.downloadPolicyProvider = cached(new CoreProviderFactory(coreModule, 2));
        this.networkPolicyProvider = cached(new CoreProviderFactory(coreModule, 3));
        // Needs all four policy providers to be assigned first. Caching it means that
        // createFileRepository and every view model taking databaseProvider share one Database.
        this.databaseProvider =
                cached(
                        new DatabaseFactory(
                                coreModule,
                                readerPolicyProvider,
                                publicationPolicyProvider,
                                downloadPolicyProvider,
                                networkPolicyProvider));
        // Not cached, unlike the database it wraps.
        this.fileRepositoryProvider = new SwitchingFactory(databaseProvider, 17);
        // syncProvider and eventProvider take the same two providers in swapped order, and each
        // order must match its factory's parameter list.
        this.syncProvider = new DualProviderFactory(fileRepositoryProvider, databaseProvider, 7);
        this.eventProvider = new DualProviderFactory(databaseProvider, fileRepositoryProvider, 2);
        this.preferencesProvider = cached(new ServiceModuleFactory(databaseModule, context, 1));
        this.authProvider = new TripleProviderFactory(databaseProvider, apiProvider, preferencesProvider, 6);
        // analyticsProvider and serviceProvider come from the same module and settings with
        // different int arguments, and each gets its own cached instance.
        this.analyticsProvider = cached(new AnalyticsProviderFactory(clientModule, userSettings, 1));
        this.searchResultsProvider =
                new ApiProviderFactory(analyticsProvider, databaseProvider, userSettings, apiProvider, 4);
        this.serviceProvider = cached(new AnalyticsProviderFactory(clientModule, userSettings, 0));
        this.publicationsSearchProvider = new DualProviderFactory(serviceProvider, userSettings, 9);
        this.mediaProvider = new SwitchingFactory(apiProvider, 24);
        this.httpProvider = new ModuleInstanceProvider(httpModule);
        this.dispatcherProvider = cached(SwitchingFactory.createDispatcher(context));
        // Starts a chain that must stay in order: the clock needs settings, HTTP config and
        // dispatcher; the logger needs the clock; the pager needs the logger.
        this.clockProvider =
                cached(
                        ApiProviderFactory.createClock(
                                context,
                                userSettings,
                                httpProvider,
                                dispatcherProvider));
        this.loggerProvider =
                cached(
                        ApiProviderFactory.createLogger(
                                context,
                                clockProvider,
                                dispatcherProvider,
                                userSettings));
        this.subscriptionCacheProvider =
                cached(SubscriptionCacheFactory.SingletonHolder.INSTANCE);
        this.pagerProvider =
                cached(
                        ApiFactory.createPager(
                                context,
                                loggerProvider,
                                dispatcherProvider,
                                userSettings,
                                subscriptionCacheProvider));
        this.viewModelProvider =
                new TripleProviderFactory(apiProvider, userSettings, pagerProvider, 5);
        this.hubProvider =
                new TripleProviderFactory(databaseProvider, apiProvider, userSettings, 7);

        // The expected size of 14 matches the fourteen put calls below. Each requireNonNull makes
        // construction fail with the message "provider" if a field was left unassigned. The two
        // InstanceHolder entries skip this check.
        MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(14);
        Objects.requireNonNull(sessionProvider, "provider");
        viewModelMapBuilder.put(SessionViewModel.class, sessionProvider);
        Objects.requireNonNull(storageProvider, "provider");
        viewModelMapBuilder.put(StorageViewModel.class, storageProvider);
        Objects.requireNonNull(accountProvider, "provider");
        viewModelMapBuilder.put(AccountViewModel.class, accountProvider);
        Objects.requireNonNull(cacheProvider, "provider");
        viewModelMapBuilder.put(CacheViewModel.class, cacheProvider);
        viewModelMapBuilder.put(ViewerViewModel.class, ViewerViewModelFactory.InstanceHolder.INSTANCE);
        Objects.requireNonNull(syncProvider, "provider");
        viewModelMapBuilder.put(LibraryViewModel.class, syncProvider);
        Objects.requireNonNull(eventProvider, "provider");
        viewModelMapBuilder.put(EventViewModel.class, eventProvider);
        viewModelMapBuilder.put(ServiceSelectionViewModel.class, ViewModelFactory.InstanceHolder.instance);
        Objects.requireNonNull(authProvider, "provider");
        viewModelMapBuilder.put(AuthViewModel.class, authProvider);
        Objects.requireNonNull(searchResultsProvider, "provider");
        viewModelMapBuilder.put(SearchViewModel2.class, searchResultsProvider);
        Objects.requireNonNull(publicationsSearchProvider, "provider");
        viewModelMapBuilder.put(SearchViewModel.class, publicationsSearchProvider);
        Objects.requireNonNull(mediaProvider, "provider");
        viewModelMapBuilder.put(MediaViewModel.class, mediaProvider);
        Objects.requireNonNull(viewModelProvider, "provider");
        viewModelMapBuilder.put(FeedViewModel.class, viewModelProvider);
        Objects.requireNonNull(hubProvider, "provider");
        viewModelMapBuilder.put(HubViewModel.class, hubProvider);
        // Screens look up a ViewModel class in this map and call get() on its provider. None of
        // the entries is wrapped by cached() here.
        this.viewModelMap = viewModelMapBuilder.build();

        // One factory holding the map is shared across the app.
        this.viewModelsProvider = cached(SwitchingFactory.createViewModelFactory(viewModelMap));
        this.localeProvider = cached(AppModuleFactory.createLocaleSettings(appModule));
        this.resourceProvider = cached(ResourceManagerFactory.create(appModule, context));
        // Needs localeProvider and resourceProvider, so those two are assigned first.
        // sharedProvider in turn needs this loader.
        this.imageProvider =
                cached(ImageLoaderFactory.create(appModule, context, localeProvider, resourceProvider));
        this.sharedProvider = cached(SwitchingFactory.createSharedStore(imageProvider));
        // A different DataProviderFactory constructor from the policy one above. It takes
        // dataModule and the cached pager, and it is not cached itself.
        this.searchProvider = new DataProviderFactory(dataModule, pagerProvider);
        this.coroutineProvider = cached(CoroutineContextProviderFactory.InstanceHolder.INSTANCE);
        // This is assigned last because it depends on sharedProvider, subscriptionCacheProvider,
        // searchProvider and coroutineProvider. All four must already be set.
        this.contentProvider =
                cached(
                        ApiFactory.createContentRepository(
                                sharedProvider,
                                subscriptionCacheProvider,
                                searchProvider,
                                coroutineProvider,
                                userSettings));
    }

    // Wraps a provider so it creates its value once, unless it already does.
    private static <T> Provider<T> cached(Provider<T> provider) {
        // DoubleCheck makes the first get() build the value under a lock and hands every later
        // caller, on any thread, that same value. For example, cached(cached(p)) returns the same
        // object as cached(p).
        return provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
    }

    /**
     * Builds a new FileRepository on each call, while databaseProvider.get() returns the one
     * cached Database. These repositories are separate from whatever fileRepositoryProvider
     * supplies.
     */
    public final FileRepository createFileRepository() {
        return new FileRepository(databaseProvider.get());
    }
}
