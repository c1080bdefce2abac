package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.Map;
import java.util.Objects;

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
 * Builds the app's object graph once in the constructor. Each field holds a provider, not an
 * instance, so nothing is created until some caller asks a provider for its value.
 */
public final class AppComponent implements BaseComponent {

    public final ClientConfigModule module;

    public zl.a_2<Context> context;

    public zl.a_2<AppConfig> userSettings;

    public zl.a_2<Client> clientProvider;

    public zl.a_2<ClientConfig> clientConfigProvider;

    public zl.a_2<SessionViewModel> sessionProvider;

    public zl.a_2<StorageViewModel> storageProvider;

    public zl.a_2<AccountViewModel> accountProvider;

    public zl.a_2<ApiClient> apiProvider;

    public zl.a_2<CacheViewModel> cacheProvider;

    public zl.a_2<ReaderPolicy> readerPolicyProvider;

    public zl.a_2<ReaderPolicyFactory> readerPolicyFactory;

    public zl.a_2<PublicationPolicy> publicationPolicyProvider;

    public zl.a_2<DownloadPolicy> downloadPolicyProvider;

    public zl.a_2<NetworkPolicy> networkPolicyProvider;

    public zl.a_2<Database> databaseProvider;

    public zl.a_2<FileRepository> fileRepositoryProvider;

    public zl.a_2<LibraryViewModel> syncProvider;

    public zl.a_2<EventViewModel> eventProvider;

    public zl.a_2<Preferences> preferencesProvider;

    public zl.a_2<AuthViewModel> authProvider;

    public zl.a_2<Analytics> analyticsProvider;

    public zl.a_2<SearchViewModel2> notificationProvider;

    public zl.a_2<AnalyticsService> serviceProvider;

    public zl.a_2<SearchViewModel> workerProvider;

    public zl.a_2<MediaViewModel> mediaProvider;

    public zl.a_2<HttpConfig> httpProvider;

    public zl.a_2<Dispatcher> dispatcherProvider;

    public zl.a_2<Clock> clockProvider;

    public zl.a_2<Logger> loggerProvider;

    public zl.a_2<SubscriptionCache> schedulerProvider;

    public zl.a_2<Pager> pagerProvider;

    public zl.a_2<FeedViewModel> viewModelProvider;

    public zl.a_2<HubViewModel> viewModelFactory;

    public zl.a_2<Map<Class<? extends ViewModel>, zl.a_2<ViewModel>>> viewModelMap;

    public zl.a_2<InjectingViewModelFactory> viewModelsProvider;

    public zl.a_2<LocaleSettings> localeProvider;

    public zl.a_2<ResourceManager> resourceProvider;

    public zl.a_2<ImageLoader> imageProvider;

    public zl.a_2<SharedStore> sharedProvider;

    public zl.a_2<SearchRepository> searchProvider;

    public zl.a_2<CoroutineContextProvider> coroutineProvider;

    public zl.a_2<ContentRepository> contentProvider;

    /**
     * Assignment order is a rule here. Each factory receives the field's current value at
     * construction time, so a provider must be assigned before any line that passes it on. Moving
     * a line above its dependency passes null, and that only fails later when a value is
     * requested.
     */
    public AppComponent(
            AppModule appModule, DataModule dataModule, SessionModule sessionModule,
            ClientConfigModule module, HttpModule httpModule, CoreModule coreModule,
            SubscriptionModule subscriptionModule,
            ServiceModule databaseModule, ServiceModule clientModule, Builder builder) {

        this.module = module;
        this.context = AppModuleFactory.createContext(appModule);
        this.userSettings = cached(SwitchingFactory.createAppConfig(context));
        this.clientProvider = new ModuleInstanceProvider(sessionModule);
        this.clientConfigProvider = new ModuleInstanceProvider(module);
        this.sessionProvider = DualProviderFactory.createSessionViewModel(clientProvider, clientConfigProvider);
        this.storageProvider = new SwitchingFactory(context, 15);
        this.accountProvider = SwitchingFactory.createAccountViewModel(AccountSourceFactory.InstanceHolder.INSTANCE);
        this.apiProvider = cached(ServiceModuleFactory.createApiClient(databaseModule, context));
        this.cacheProvider = SwitchingFactory.createCacheViewModel(apiProvider);
        // The same factory class with a different index yields a different policy type. The index
        // picks the product, so 0 through 3 must stay matched to the fields they fill.
        this.readerPolicyProvider = cached(new CoreProviderFactory(coreModule, 1));
        // This one is left uncached on purpose. The next statement casts it to
        // CoreProviderFactory, and wrapping it with cached would turn that cast into a
        // ClassCastException.
        this.readerPolicyFactory = new CoreProviderFactory(coreModule, 0);
        this.publicationPolicyProvider = cached(
                new DataProviderFactory(coreModule, (CoreProviderFactory) readerPolicyFactory));
        this.downloadPolicyProvider = cached(new CoreProviderFactory(coreModule, 2));
        this.networkPolicyProvider = cached(new CoreProviderFactory(coreModule, 3));
        this.databaseProvider =
                cached(
                        new DatabaseFactory(
                                coreModule,
                                readerPolicyProvider,
                                publicationPolicyProvider,
                                downloadPolicyProvider,
                                networkPolicyProvider));
        // Left uncached, so syncProvider and eventProvider each get a fresh FileRepository per
        // request. They still share the single cached Database.
        this.fileRepositoryProvider = new SwitchingFactory(databaseProvider, 17);
        this.syncProvider = new DualProviderFactory(fileRepositoryProvider, databaseProvider, 7);
        this.eventProvider = new DualProviderFactory(databaseProvider, fileRepositoryProvider, 2);
        this.preferencesProvider = cached(new ServiceModuleFactory(databaseModule, context, 1));
        this.authProvider = new TripleProviderFactory(databaseProvider, apiProvider, preferencesProvider, 6);
        // Index 1 gives Analytics and index 0 gives AnalyticsService from the same factory. Both
        // are cached, so each type has one instance for the whole graph.
        this.analyticsProvider = cached(new AnalyticsProviderFactory(clientModule, userSettings, 1));
        this.notificationProvider =
                new ApiProviderFactory(analyticsProvider, databaseProvider, userSettings, apiProvider, 4);
        this.serviceProvider = cached(new AnalyticsProviderFactory(clientModule, userSettings, 0));
        this.workerProvider = new DualProviderFactory(serviceProvider, userSettings, 9);
        this.mediaProvider = new SwitchingFactory(apiProvider, 24);
        this.httpProvider = new ModuleInstanceProvider(httpModule);
        this.dispatcherProvider = cached(SwitchingFactory.createDispatcher(context));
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
        this.schedulerProvider =
                cached(SubscriptionCacheFactory.InstanceHolder.INSTANCE);
        this.pagerProvider =
                cached(
                        ApiFactory.createPager(
                                context,
                                loggerProvider,
                                dispatcherProvider,
                                userSettings,
                                schedulerProvider));
        // View model providers are deliberately not cached, so each request builds a new view
        // model rather than reusing one across screens.
        this.viewModelProvider =
                new TripleProviderFactory(apiProvider, userSettings, pagerProvider, 5);
        this.viewModelFactory =
                new TripleProviderFactory(databaseProvider, apiProvider, userSettings, 7);

        // The capacity of 14 matches the number of entries put below. Adding a view model means
        // adding its put here, and keeping the count in step avoids regrowth.
        nk.c_2.b_2 viewModelMapBuilder = nk.c_2.a(14);
        // Each provider is checked before it goes into the map, so a provider assigned out of
        // order fails here with "provider" instead of at lookup time. The two InstanceHolder
        // entries are static singletons and skip the check.
        Objects.requireNonNull(sessionProvider, "provider");
        // Keys are the view model classes the factory is asked for. Putting a class twice keeps
        // only the last provider.
        viewModelMapBuilder.a.put(SessionViewModel.class, sessionProvider);
        Objects.requireNonNull(storageProvider, "provider");
        viewModelMapBuilder.a.put(StorageViewModel.class, storageProvider);
        Objects.requireNonNull(accountProvider, "provider");
        viewModelMapBuilder.a.put(AccountViewModel.class, accountProvider);
        Objects.requireNonNull(cacheProvider, "provider");
        viewModelMapBuilder.a.put(CacheViewModel.class, cacheProvider);
        viewModelMapBuilder.a.put(ViewerViewModel.class, ViewerViewModelFactory.InstanceHolder.INSTANCE);
        Objects.requireNonNull(syncProvider, "provider");
        viewModelMapBuilder.a.put(LibraryViewModel.class, syncProvider);
        Objects.requireNonNull(eventProvider, "provider");
        viewModelMapBuilder.a.put(EventViewModel.class, eventProvider);
        viewModelMapBuilder.a.put(ServiceSelectionViewModel.class, ViewModelFactory.InstanceHolder.INSTANCE);
        Objects.requireNonNull(authProvider, "provider");
        viewModelMapBuilder.a.put(AuthViewModel.class, authProvider);
        Objects.requireNonNull(notificationProvider, "provider");
        viewModelMapBuilder.a.put(SearchViewModel2.class, notificationProvider);
        Objects.requireNonNull(workerProvider, "provider");
        viewModelMapBuilder.a.put(SearchViewModel.class, workerProvider);
        Objects.requireNonNull(mediaProvider, "provider");
        viewModelMapBuilder.a.put(MediaViewModel.class, mediaProvider);
        Objects.requireNonNull(viewModelProvider, "provider");
        viewModelMapBuilder.a.put(FeedViewModel.class, viewModelProvider);
        Objects.requireNonNull(viewModelFactory, "provider");
        viewModelMapBuilder.a.put(HubViewModel.class, viewModelFactory);
        // The map must be built only after every view model provider above is assigned.
        // viewModelsProvider then depends on the finished map.
        this.viewModelMap = viewModelMapBuilder.a();

        // One shared InjectingViewModelFactory serves all lookups through the class-keyed map.
        this.viewModelsProvider = cached(SwitchingFactory.createViewModelFactory(viewModelMap));
        this.localeProvider = cached(AppModuleFactory.createLocaleSettings(appModule));
        // resourceProvider and localeProvider must exist before imageProvider, which takes both.
        this.resourceProvider = cached(ResourceManagerFactory.create(appModule, context));
        this.imageProvider =
                cached(ImageLoaderFactory.create(appModule, context, localeProvider, resourceProvider));
        this.sharedProvider = cached(SwitchingFactory.createSharedStore(imageProvider));
        // Not cached, so each request gets a new SearchRepository. The Pager inside it stays
        // shared because pagerProvider is cached.
        this.searchProvider = new DataProviderFactory(dataModule, pagerProvider);
        this.coroutineProvider = cached(CoroutineContextProviderFactory.InstanceHolder.INSTANCE);
        // This is assigned last because it depends on sharedProvider, schedulerProvider,
        // searchProvider and coroutineProvider. All four must already be set.
        this.contentProvider =
                cached(
                        ApiFactory.createContentRepository(
                                sharedProvider,
                                schedulerProvider,
                                searchProvider,
                                coroutineProvider,
                                userSettings));
    }

    // Wraps a provider so it creates its value once, unless it already does.
    private static <T> zl.a_2<T> cached(zl.a_2<T> provider) {
        // The instanceof check keeps an already wrapped provider as is. Double wrapping would add
        // a needless layer but not a second instance.
        return provider instanceof nk.b_2 ? provider : new nk.b_2<>(provider);
    }

    /**
     * Each call returns a new FileRepository. All of them share the one cached Database from
     * databaseProvider.
     */
    public final FileRepository createSession() {
        return new FileRepository(databaseProvider.get());
    }
}
