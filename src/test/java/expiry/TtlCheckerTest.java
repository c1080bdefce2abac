/*
 * Checks token lifetime handling. TtlChecker counts a token as expired once it is within an hour
 * of its end or when its value is empty. NetworkClient.token replaces an expired token, stores the
 * new one in the services table and returns a token that is still valid unchanged.
 */
package expiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetworkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.di.AppHolder;
import app.main.ServerApp;
import g9.d_2;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class TtlCheckerTest {

    @Test
    public void anExpiredTokenIsFetchedAgain() throws Exception {
        Service service = ServerApp.loaded();
        long now = System.currentTimeMillis() / 1000;
        // Issued 7000 s ago with a 7200 s lifetime, it has 200 s left, inside the final hour, so
        // it counts as expired and a different token must come back.
        service.token = new d_2("T1-" + (now - 7000), now - 7000, 7200);
        String token = NetworkClient.token(service);
        assertNotEquals("T1-" + (now - 7000), token);
        // The replacement is also written to this service's row, looked up by its id.
        try (Cursor c = AppHolder.getInstance().databaseHelper.getDatabase().rawQuery(
                "SELECT token FROM services WHERE _id = ?", new String[]{service.getId()})) {
            c.moveToFirst();
            assertEquals(token, c.getString(0));
        }
        // Issued now with 7200 s, it has two hours left, so the same value is returned.
        service.token = new d_2("kept", now, 7200);
        assertEquals("kept", NetworkClient.token(service));
    }

    @Test
    public void aTokenWithinAnHourOfItsEndIsExpired() {
        TtlChecker checker = TtlChecker.getInstance();
        long now = checker.nowSeconds();
        // 3610 s left is just over an hour, so not expired; 3590 s is just under, so expired.
        assertFalse(checker.isExpired(new d_2("t", now, 3610)));
        assertTrue(checker.isExpired(new d_2("t", now, 3590)));
        // An empty value is expired whatever lifetime it carries.
        assertTrue(checker.isExpired(new d_2("", now, 99999)));
    }
}
