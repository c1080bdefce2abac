/*
 * Runs MainActivity under Robolectric with ServerApp as the application to check the first-start
 * publication picker. The @Before step removes the onboarding-finished preference so that each
 * test starts as a first start, and MainActivity then opens a PublicationsController on its dialog
 * router. The first test selects cells, presses Continue and reads back which catalog items became
 * favorites through followed. The second follows the sign-in button. Work that finishes off the
 * test thread is checked through ServerApp.await instead of being read at once.
 */
package app.publications.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.evsanor.yumasunandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import app.di.AppHolder;
import app.feed.FeedController;
import app.main.MainActivity;
import app.main.ServerApp;
import config.Settings;
import registration.RequestUserInfoFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class PublicationsControllerTest {

    /** A first start: the onboarding is not finished yet. */
    @Before
    public void firstStart() {
        // commit writes at once, so the key is gone before the test builds MainActivity, which
        // reads it to choose between the picker and the feed.
        AppHolder.get().getSettings().preferences.edit().remove(Settings.ONBOARDING_FINISHED).commit();
    }

    /** The picker shows the service's publications over the feed; two selected and Continue follow both and open the feed, where the next start opens. */
    @Test
    public void aFirstStartPicksPublicationsToFollowThenOpensTheFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Service service = ServerApp.loaded();
        Router dialogs = activity.getDialogRouter();
        assertTrue(dialogs.getBackstack().get(0).controller() instanceof PublicationsController);
        LinearLayout cells = activity.findViewById(R.id.onboarding_publications);
        // The cells fill only once the publications arrive, so the count is awaited; five is the
        // number of publications shown for ServerApp's service.
        ServerApp.await(() -> cells.getChildCount() == 5);
        assertEquals("Northern Ledger", ((PublicationCell) cells.getChildAt(0)).name.getText().toString());
        cells.getChildAt(0).performClick();
        cells.getChildAt(1).performClick();
        // A second click on cell 1 clears it again, so only cells 0 and 2 end selected and exactly
        // two cids are expected to be followed below.
        cells.getChildAt(1).performClick();
        cells.getChildAt(2).performClick();
        assertTrue(cells.getChildAt(0).isSelected());
        assertFalse(cells.getChildAt(1).isSelected());

        activity.findViewById(R.id.onboarding_continue).performClick();
        // Continue pops the picker off the dialog router and leaves the dialog container empty,
        // with the feed at the root of the main router.
        assertEquals(0, dialogs.getBackstackSize());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.dialog_container)).getChildCount());
        assertTrue(activity.mainRouter().getBackstack().get(0).controller() instanceof FeedController);
        // Follows are written off the test thread, so the favorite set is awaited rather than
        // checked right after the click.
        ServerApp.await(() -> followed(service).equals(Set.of("ca01", "ca02")));

        // A second activity shares the application and its preferences, so it sees the onboarding
        // as finished.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, again.getDialogRouter().getBackstackSize());
        assertTrue(again.mainRouter().getBackstack().get(0).controller() instanceof FeedController);
    }

    /** Sign in, with no listener, shows the user-info form on the dialog router, its target the picker. */
    @Test
    public void signInShowsTheUserInfoFormOverThePicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublicationsController picker = (PublicationsController) activity.getDialogRouter().getBackstack().get(0).controller();
        activity.findViewById(R.id.onboarding_sign_in).performClick();
        RequestUserInfoFragment form = (RequestUserInfoFragment) activity.getDialogRouter().getBackstack().get(1).controller();
        assertSame(picker, form.getTargetController());
    }

    /**
     * Collects the cid of every catalog item for the service whose favorite flag is set. An empty
     * catalog gives an empty set, and comparing sets ignores order.
     */
    private static Set<String> followed(Service service) {
        Set<String> cids = new HashSet<>();
        for (CatalogItem item : AppHolder.get().getCatalogRepository().getItems(service)) {
            if (item.favorite) {
                cids.add(item.cid);
            }
        }
        return cids;
    }
}
