/*
 * Tests that selecting a feed row on an unauthorized service expands the list with that
 * publication's supplements and regional editions, and that on an authorized service a selection
 * leaves only the two feed rows.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.evsanor.pressreader.android.core.Service;

import app.main.MainActivity;
import app.main.ServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class FeedEditionsTest {

    @Test
    public void selectingAFeedItemAddsItsSupplementsAndRegionalEditionsOnlyWithoutPremium() {
        Service service = ServerApp.loaded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout items = activity.findViewById(R.id.feed_items);
        ServerApp.await(() -> items.getChildCount() == 2);

        assertTrue(items.getChildAt(0).performClick());
        // Selecting the first row grows the list from two rows to five, with the weekend
        // supplement at index 2 and the Toronto edition at index 4.
        ServerApp.await(() -> items.getChildCount() == 5);
        assertEquals("Northern Ledger Weekend", ((TextView) items.getChildAt(2)).getText().toString());
        assertEquals("Northern Ledger Toronto", ((TextView) items.getChildAt(4)).getText().toString());
        assertTrue(items.getChildAt(0).isActivated());

        service.authorized = true;
        assertTrue(items.getChildAt(1).performClick());
        // With the service authorized, the extra rows are removed again and the clicked row stays
        // activated.
        ServerApp.await(() -> items.getChildCount() == 2);
        assertTrue(items.getChildAt(1).isActivated());
    }
}
