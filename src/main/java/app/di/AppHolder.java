package app.di;

import android.app.Activity;
import android.content.Context;

import accounts.UserInfoPresenter;

import bloomfilter.BloomFilterLoader;

import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import java.util.Arrays;
import java.util.LinkedHashSet;

import javax.inject.Provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import account.UserSession;
import app.analytics.ScreenTracker;
import app.analytics2.AnalyticsTracker;
import app.analytics2.ReaderEventListener;
import app.analytics2.ReaderEventListenerAggregator;
import app.analytics2.SearchTracker;
import app.feed.SearchViewModel;
import app.feed.SearchViewModel2;
import app.search.SearchHistory;
import app.feed.HubViewModel;
import books.BooksRepository;
import bus.EventBus;
import common.ResourcesManager;
import common.ServiceManager;
import config.AppConfig;
import config.Settings;
import download.DownloadServiceClient;
import events.ServiceChangeEvent;
import logging.ErrorLogger;
import navigation.Navigator;
import search.SearchRepository;
import settings.FilterSettings;
import settings.FilterStorage;
import state.AppState;
import storage.DatabaseHelper;
import viewmodels.PublicationsIssuesViewModel;
import store.CatalogRepository;

/**
 * The app's service locator: the objects that live as long as the app, reached as
 * AppHolder.getInstance() or AppHolder.get(). The Application (app.main.App) creates it.
 */
public final class AppHolder {

    private static AppHolder instance;

    public final Context context;
    public final DatabaseHelper databaseHelper;
    public final ClientInfo clientInfo;
    private final Settings settings;
    private final AppConfig config = new AppConfig();
    private final ServiceManager serviceManager = new ServiceManager();
    private final CatalogRepository catalogRepository = new CatalogRepository();
    private final LibraryManager libraryManager = new LibraryManager();
    private final UserSession userSession = new UserSession();
    /**
     * The trackers, until the object graph (app.di.AppComponent) builds them: its
     * AnalyticsProviderFactory gives analytics as Analytics (index 1) and analyticsService as
     * AnalyticsService (index 0). analytics logs search, sponsor and reader events; the search
     * screens reach it as searchAnalytics.
     */
    public final AnalyticsTracker analytics = new AnalyticsTracker(AppState.INSTANCE);
    public final SearchTracker searchAnalytics = analytics;
    /** Hands each screen and reading event to every tracker. */
    public final ReaderEventListener analyticsService;
    /** Its events carry the current service's auth id: set when the services load or change. */
    public final ScreenTracker screenTracker = new ScreenTracker();
    /** The Bloom filter of the server's publications, loading from the app's start (see app.main.App). */
    public volatile BloomFilterLoader bloomFilterLoader;
    public final ErrorLogger errorLogger = new ErrorLogger();
    /** The app's client of the download service (DownloadService), that downloads the issues opened. */
    public final DownloadServiceClient downloadClient;
    /** The activity that shows the app's screens (set by MainActivity). */
    public Activity activity;
    /** Makes the user-info form's presenters, until the object graph (app.di.AppComponent) does. */
    public Provider<UserInfoPresenter> userInfoPresenterProvider = UserInfoPresenter::new;
    /** Makes the library screen's view model (until the object graph's syncProvider does). */
    public Provider<library.LibraryViewModel> libraryViewModelProvider =
            () -> new library.LibraryViewModel(new xd.OpenBookHelper(), new books.BooksRepository());
    private final Navigator navigator = new Navigator();
    private final common.DialogFactory dialogFactory = new common.DialogFactory();
    private final FilterSettings filterSettings = new FilterSettings();
    private final FilterStorage filterStorage = new FilterStorage();

    private AppHolder(Context context) {
        this.context = context;
        this.databaseHelper = new DatabaseHelper(context, "app.db");
        this.settings = new Settings(context);
        this.clientInfo = new ClientInfo(context, settings.preferences);
        this.downloadClient = new DownloadServiceClient(context);
        this.analyticsService = new ReaderEventListenerAggregator(new LinkedHashSet<>(Arrays.asList(
                new app.analytics.AnalyticsTracker(context, config, AppState.INSTANCE, userSession),
                screenTracker, analytics)));
        EventBus.instance.listen(ServiceChangeEvent.class).subscribe(event -> screenTracker.putAuthId());
    }

    public static synchronized void init(Context context) {
        instance = new AppHolder(context.getApplicationContext());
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

    public common.DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public FilterSettings getFilterSettings() {
        return filterSettings;
    }

    public FilterStorage getFilterStorage() {
        return filterStorage;
    }

    /** Makes the screens' view models (until the object graph's factory does): the publications hub's, a publication's screen's and the searches'. */
    public ViewModelProvider.Factory viewModelFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass == SearchViewModel2.class) {
                    return modelClass.cast(new SearchViewModel2(new app.search.SearchRepository(new SearchHistory(settings.preferences)),
                            new ResourcesManager(context)));
                }
                if (modelClass == SearchViewModel.class) {
                    return modelClass.cast(new SearchViewModel(new SearchRepository(), config));
                }
                if (modelClass == PublicationsIssuesViewModel.class) {
                    return modelClass.cast(new PublicationsIssuesViewModel());
                }
                return modelClass.cast(new HubViewModel(new BooksRepository(), new ResourcesManager(context), config));
            }
        };
    }
}
