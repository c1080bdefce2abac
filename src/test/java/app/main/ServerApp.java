package app.main;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import com.evsanor.pressreader.android.core.Service;

import app.di.AppHolder;
import config.Settings;
import stubserver.StubServer;

/**
 * The app as the tests and AppLauncher run it: the server's stand-in is started once, and the
 * server_url setting points the app at it before the app starts.
 */
public class ServerApp extends App {

    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    @Override
    public void onCreate() {
        getSharedPreferences("settings", MODE_PRIVATE).edit().putString(Settings.SERVER_URL, server().url()).commit();
        super.onCreate();
    }

    /** Waits for the app's start-up load: the current service and its catalog, featured ones marked, in the database. */
    public static Service loaded() {
        AppHolder holder = AppHolder.getInstance();
        await(() -> {
            Service service = holder.getServiceManager().getCurrentService();
            return service != null && !com.evsanor.pressreader.android.core.net.ServiceRequests.loading.contains(service.id)
                    && !holder.getCatalogRepository().getItems(service).isEmpty();
        });
        return holder.getServiceManager().getCurrentService();
    }

    /** Runs the main looper until the condition holds (at most two minutes: a test class starts in a fresh JVM, on a machine that may be loaded). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
