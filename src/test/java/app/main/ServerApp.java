package app.main;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.view.NavigationBarButton;
import com.evsanor.yumasunandroid.R;

import app.di.AppHolder;
import app.ui.navigation.BaseNavigationSection;
import config.Settings;
import stubserver.StubServer;

/**
 * The app as the tests and AppLauncher run it: the server's stand-in is started once, and the
 * server_url setting points the app at it before the app starts; the onboarding is marked finished,
 * as its picker marks it, so that MainActivity opens on the feed.
 */
public class ServerApp extends App {

    /**
     * One server per JVM, started on first use and shared by every test run in it.
     */
    private static StubServer server;

    /**
     * Synchronized, so two threads asking at once can't start two servers.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (IOException e) {
                // Wrapped because onCreate can't throw a checked exception.
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    @Override
    public void onCreate() {
        // commit writes the preferences synchronously, before super.onCreate, so the app reads the
        // server URL and the onboarding flag as it starts.
        getSharedPreferences("settings", MODE_PRIVATE).edit().putString(Settings.SERVER_URL, server().url())
                .putBoolean(Settings.ONBOARDING_FINISHED, true).commit();
        super.onCreate();
    }

    /** Waits for the app's start-up load: the current service and its catalog, featured ones marked, in the database. */
    public static Service loaded() {
        AppHolder holder = AppHolder.getInstance();
        await(() -> {
            Service service = holder.getServiceManager().getCurrentService();
            // Loaded means there is a current service, no request is in flight for its id, and its
            // catalog isn't empty.
            return service != null && !com.evsanor.pressreader.android.core.net.ServiceRequests.loading.contains(service.id)
                    && !holder.getCatalogRepository().getItems(service).isEmpty();
        });
        return holder.getServiceManager().getCurrentService();
    }

    /** Runs the main looper until the condition holds (at most two minutes: a test class starts in a fresh JVM, on a machine that may be loaded). */
    public static void await(BooleanSupplier condition) {
        // 120000 ms is the two-minute limit.
        long end = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each turn runs the main looper's queued tasks, then sleeps 20 ms so that work on
            // other threads, such as server responses, can move on.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As await, the main looper's clock moving on 20 ms a turn, so that lists lay out their rows. */
    public static void awaitTicking(BooleanSupplier condition) {
        await(() -> {
            // idleFor moves the looper's clock 20 ms before each check, so delayed posts run as
            // well.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /**
     * Starts MainActivity, opens Browse (the navigation bar's second button), waits for its sections
     * and opens the first one's 'see all': the list of every publication, still loading.
     */
    public static MainActivity browseAll() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationBarButton button = (NavigationBarButton) ((ViewGroup) activity.findViewById(R.id.navigation_bar)).getChildAt(1);
        // Fails here if the second button is no longer Browse, rather than opening another
        // section.
        assertEquals(BaseNavigationSection.NavigationItem.LOCAL_STORE, button.getItem());
        button.performClick();
        RecyclerView sections = activity.findViewById(R.id.sections_recycler);
        // Section rows are laid out only as the clock moves on, so awaitTicking is needed instead
        // of await.
        awaitTicking(() -> sections.getChildCount() > 0);
        sections.getChildAt(0).findViewById(R.id.section_see_all).performClick();
        return activity;
    }

    /** Sets up the download service and makes the app's binds to it reach that instance. */
    public static DownloadService downloadService() {
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Binds to DownloadService then get this instance's binder rather than a new service.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        return service;
    }
}
