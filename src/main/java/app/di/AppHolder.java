package app.di;

import android.content.Context;

import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ServiceManager;
import config.AppConfig;
import config.Settings;
import storage.DatabaseHelper;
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

    private AppHolder(Context context) {
        this.context = context;
        this.databaseHelper = new DatabaseHelper(context, "app.db");
        this.settings = new Settings(context);
        this.clientInfo = new ClientInfo(context, settings.preferences);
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
}
