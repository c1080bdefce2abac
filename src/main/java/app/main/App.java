package app.main;

import android.app.Application;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.RequestTask;
import app.di.AppComponent;
import app.di.AppHolder;
import app.di.Builder;
import bloomfilter.BloomFilterLoader;
import common.AsyncTaskBase;

/**
 * The app: builds the object graph once and creates the service locator, starts loading the Bloom filter, then loads the services
 * and the current service's catalog from the server in the background.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent.Holder.instance = new Builder(this).build();
        AppHolder.init(this);
        app.ui.utils.UiUtilsKt.initDisplayMetrics(this);
        AppHolder.getInstance().bloomFilterLoader = new BloomFilterLoader();
        // The services load off the main thread, so onCreate returns without waiting for the
        // server.
        AsyncTaskBase.run(new AsyncTaskBase.Task("services") {
            @Override
            public void run() {
                try {
                    AppHolder holder = AppHolder.getInstance();
                    // Copied into a new list, so the catalog task gets its own list of the loaded
                    // services.
                    List<Service> pending = new ArrayList<>(holder.getServiceManager().load());
                    Service current = holder.getServiceManager().getCurrentService();
                    holder.screenTracker.putAuthId();
                    // Without a current service, no catalog is requested.
                    if (current != null) {
                        AsyncTaskBase.run(new RequestTask(holder.libraryManager(), "catalog", current, pending));
                    }
                } catch (Exception e) {
                    // Any failure is logged under the task's name, and the catalog request is
                    // skipped.
                    logging.AppLog.error(name, e);
                }
            }
        });
    }
}
