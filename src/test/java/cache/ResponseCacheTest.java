/*
 * Checks that ServiceRequests.load answers the catalog from its cache within the max-age the
 * server sets. It counts catalog requests on the server before and after moving Robolectric's
 * clock.
 */
package cache;

import static org.junit.Assert.assertEquals;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

import app.main.MainActivity;
import app.main.ServerApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ResponseCacheTest {

    /** The catalog that the app's start loaded is answered from the cache until the expiry that the server gave, then asked for again. */
    @Test
    public void theCatalogAskedAgainWithinItsExpiryReachesTheServerOnlyAfterIt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Service service = ServerApp.loaded();
        // Catalog requests so far, including the one made by the app's start.
        int asked = ServerApp.server().asked("catalog");
        ServiceRequests.load(service, new ArrayList<>());
        assertEquals(asked, ServerApp.server().asked("catalog"));

        // Moves Robolectric's system clock forward by the full max-age, so the cached entry has
        // expired.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(StubServer.CATALOG_MAX_AGE));
        ServiceRequests.load(service, new ArrayList<>());
        // Exactly one new request reaches the server.
        assertEquals(asked + 1, ServerApp.server().asked("catalog"));
    }
}
