package app.di;

import android.app.Activity;
import android.content.Context;

import bloomfilter.BloomFilterLoader;

import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import account.UserSession;
import app.analytics.ScreenTracker;
import app.analytics2.AnalyticsTracker;
import app.analytics2.ReaderEventListener;
import app.analytics2.SearchTracker;
import bus.EventBus;
import common.ServiceManager;
import config.AppConfig;
import config.Settings;
import download.DownloadServiceClient;
import events.ServiceChangeEvent;
import logging.ErrorLogger;
import navigation.Navigator;
import settings.FilterSettings;
import settings.FilterStorage;
import storage.DatabaseHelper;
import store.CatalogRepository;

/**
 * The app's service locator: the objects that live as long as the app, reached as
 * AppHolder.getInstance() or AppHolder.get(). The Application (app.main.App) creates it.
 */
public final class AppHolder {

    /**
     * Set only by init; getInstance, get and getComponent all return it, and it is null until init
     * has run.
     */
    private static AppHolder instance;

    /**
     * Always the application context, so holding it for the holder's lifetime keeps no activity
     * alive.
     */
    public final Context context;
    public final DatabaseHelper databaseHelper;
    public final ClientInfo clientInfo;
    private final Settings settings;
    /**
     * Read from the object graph while the holder is built, so AppComponent.Holder.instance must
     * be set before init.
     */
    private final AppConfig config = AppComponent.Holder.instance.userSettings.get();
    /**
     * This and the other field-initialized objects are made once per holder; their getters always
     * return the same instance.
     */
    private final ServiceManager serviceManager = new ServiceManager();
    private final CatalogRepository catalogRepository = new CatalogRepository();
    private final LibraryManager libraryManager = new LibraryManager();
    private final UserSession userSession = new UserSession();
    /**
     * The trackers, from the object graph (app.di.AppComponent): its AnalyticsProviderFactory gives
     * analytics as Analytics (index 1) and analyticsService as AnalyticsService (index 0), set by
     * init. analytics logs search, sponsor and reader events; the search screens reach it as
     * searchAnalytics.
     */
    public AnalyticsTracker analytics;
    /**
     * Set by init to the same object as analytics.
     */
    public SearchTracker searchAnalytics;
    /** Hands each screen and reading event to every tracker. */
    public ReaderEventListener analyticsService;
    /** Its events carry the current service's auth id: set when the services load or change. */
    public final ScreenTracker screenTracker = new ScreenTracker();
    /** The Bloom filter of the server's publications, loading from the app's start (see app.main.App). */
    public volatile BloomFilterLoader bloomFilterLoader;
    public final ErrorLogger errorLogger = new ErrorLogger();
    /** The app's client of the download service (DownloadService), that downloads the issues opened. */
    public final DownloadServiceClient downloadClient;
    /** The activity that shows the app's screens (set by MainActivity). */
    public Activity activity;
    private final Navigator navigator = new Navigator();
    private final common.DialogFactory dialogFactory = new common.DialogFactory();
    private final navigation.RouterHelper routerHelper = new navigation.RouterHelper();
    private final FilterSettings filterSettings = new FilterSettings();
    private final consent.ConsentManager consentManager = new consent.ConsentManager();
    private final FilterStorage filterStorage = new FilterStorage();

    /**
     * Private, so a holder is made only through init.
     */
    private AppHolder(Context context) {
        this.context = context;
        this.databaseHelper = new DatabaseHelper(context, "app.db");
        this.settings = new Settings(context);
        // Uses the preferences of settings, so settings must be made first.
        this.clientInfo = new ClientInfo(context, settings.preferences);
        this.downloadClient = new DownloadServiceClient(context);
        EventBus.instance.listen(ServiceChangeEvent.class).subscribe(event -> screenTracker.putAuthId());
    }

    /**
     * Synchronized so concurrent calls build one holder at a time; each call replaces the previous
     * instance and all its objects.
     */
    public static synchronized void init(Context context) {
        instance = new AppHolder(context.getApplicationContext());
        // The analytics service takes the holder's session, screen tracker and analytics, so it is
        // asked for after them.
        AppComponent graph = AppComponent.Holder.instance;
        instance.analytics = (AnalyticsTracker) graph.analyticsProvider.get();
        instance.searchAnalytics = instance.analytics;
        instance.analyticsService = (ReaderEventListener) graph.serviceProvider.get();
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public static AppHolder get() {
        return instance;
    }

    /** The holder of the app's shared objects, as the trackers reach it. */
    public static AppHolder getComponent() {
        return instance;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public Settings getSettings() {
        return settings;
    }

    public AppConfig getConfig() {
        return config;
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public CatalogRepository getCatalogRepository() {
        return catalogRepository;
    }

    public LibraryManager libraryManager() {
        return libraryManager;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public consent.ConsentManager getConsentManager() {
        return consentManager;
    }

    public common.DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public navigation.RouterHelper getRouterHelper() {
        return routerHelper;
    }

    /** Runs the app's start-up task again in the background: the current service's catalog, then the library's sync. */
    public Runnable getTaskRunner() {
        // The returned task reads AppState.current and makes a fresh list each time it runs, not
        // when getTaskRunner is called.
        return () -> common.AsyncTaskBase.run(new app.callbacks.RequestTask(libraryManager, "catalog",
                state.AppState.current, new java.util.ArrayList<>()));
    }

    public FilterSettings getFilterSettings() {
        return filterSettings;
    }

    public FilterStorage getFilterStorage() {
        return filterStorage;
    }
}
