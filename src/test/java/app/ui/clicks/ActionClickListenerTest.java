/*
 * Checks click handling for several screens. The first test uses a publication cell bound by
 * PublicationCellBinder. The others build ActionClickListener from four different argument sets: a
 * settings fragment with its view and a bundle product, a subscription presenter with a purchase
 * option and a flow, an activity with a newspaper, and a progress controller with its button and
 * bar. Each test builds the pieces by hand, clicks once or twice and checks the visible effect.
 * Effects that finish after a server reply or on another thread are awaited with ServerApp.await.
 */
package app.ui.clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import actions.ProgressActionController;
import app.main.MainActivity;
import app.main.ServerApp;
import app.publications.list.PublicationsIssuesFragment;
import app.publications.ui.PublicationCellBinder;
import bundleproducts.BundleProduct;
import content.Newspaper;
import content.Publication;
import images.ThumbnailRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import purchase.PurchaseFlow;
import purchase.PurchaseOption;
import settings.SettingsFragment;
import subscription.SubscriptionCallback;
import subscription.SubscriptionPresenter;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ActionClickListenerTest {

    /** A cell's click selects its publication, then the cell shows the selection as the listener left it. */
    @Test
    public void publicationCellClickSelectsItsPublication() {
        // Backs the listener below, so the test can see which publications the cell asked to
        // select.
        Set<Publication> selected = new HashSet<>();
        PublicationCellBinder binder = new PublicationCellBinder();
        PublicationCell cell = new PublicationCell(RuntimeEnvironment.getApplication());
        Publication publication = new Publication();
        publication.cid = "c1";
        publication.title = "Daily";
        binder.bind(cell, publication);
        // With no listener set yet, a click neither throws nor selects the cell.
        cell.performClick();
        assertFalse(cell.isSelected());
        // The listener is assigned after bind, yet the next click reaches it, so the binder's
        // listener is read at click time.
        binder.selectionListener = new PublicationCellBinder.SelectionListener() {
            @Override
            public boolean isSelected(Publication p) {
                return selected.contains(p);
            }

            @Override
            public void select(Publication p) {
                selected.add(p);
            }

            // Left empty: the test shows no thumbnail and never calls completion.
            @Override
            public void fetchBitmap(ThumbnailRequest request, Function1<? super android.graphics.Bitmap, Unit> completion) {
            }
        };
        cell.performClick();
        assertTrue(selected.contains(publication));
        assertTrue(cell.isSelected());
    }

    /** Cancelling a bundle product asks first; only the positive button cancels it. */
    @Test
    public void bundleProductCancelAsksFirst() {
        SettingsFragment fragment = new SettingsFragment();
        BundleProduct product = new BundleProduct();
        fragment.bundleProducts.add(product);
        SettingsBlockView view = new SettingsBlockView(RuntimeEnvironment.getApplication());
        // The listener gets the fragment, the clicked view and the product to cancel.
        view.setOnClickListener(new ActionClickListener(fragment, view, product));
        view.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The product stays in the list while the confirmation is open.
        assertEquals(1, fragment.bundleProducts.size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal finishes after the positive click returns, so the empty list is awaited.
        ServerApp.await(fragment.bundleProducts::isEmpty);
    }

    /** An option that names a behaviour profile fetches it from the server before the purchase goes on; without one it starts at once. */
    @Test
    public void purchaseFetchesTheBehaviourProfileFirst() {
        ServerApp.loaded();
        List<Object[]> starts = new ArrayList<>();
        // Records withOptions and profile for each start, then lets the real flow run.
        PurchaseFlow flow = new PurchaseFlow() {
            @Override
            public void start(Activity activity, String origin, boolean withOptions, Object profile, SubscriptionCallback callback) {
                starts.add(new Object[]{withOptions, profile});
                super.start(activity, origin, withOptions, profile, callback);
            }
        };
        SubscriptionPresenter presenter = new SubscriptionPresenter();
        View button = new View(RuntimeEnvironment.getApplication());
        // With a null option the flow starts within onClick, with options and no profile, so the
        // first record can be read without waiting.
        new ActionClickListener(presenter, null, flow).onClick(button);
        assertEquals(true, starts.get(0)[0]);
        assertNull(starts.get(0)[1]);
        PurchaseOption option = new PurchaseOption();
        option.associatedSubscriptionBehaviourProfileName = "expert";
        // Here the start waits for the server's profile, so the second record is awaited. It
        // carries withOptions false and the fetched profile as a JsonObject whose name matches the
        // option.
        new ActionClickListener(presenter, option, flow).onClick(button);
        ServerApp.await(() -> starts.size() == 2);
        assertEquals(false, starts.get(1)[0]);
        assertEquals("expert", ((JsonObject) starts.get(1)[1]).get("name").getAsString());
        // Starting the flow does not count as a purchase.
        assertEquals(false, presenter.purchased);
    }

    /** A newspaper opened from the activity shows its publication's screen on the main router. */
    @Test
    public void newspaperOpensItsPublicationsScreen() {
        ServerApp.loaded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Newspaper newspaper = new Newspaper();
        newspaper.cid = "c1";
        newspaper.title = "Daily";
        newspaper.issueDate = new Date();
        // The clicked view is null here, since the newspaper path needs only the activity.
        new ActionClickListener(activity, newspaper, null).onClick(null);
        List<RouterTransaction> backstack = activity.mainRouter().getBackstack();
        // The issues screen is pushed on top, so it is the last backstack entry.
        assertTrue(backstack.get(backstack.size() - 1).controller() instanceof PublicationsIssuesFragment);
    }

    /** The button shows progress while its action runs, and comes back when it ends, on success or error. */
    @Test
    public void progressButtonLoadsUntilItsActionEnds() {
        // Runs the same checks for an action that returns and one that throws, with a fresh
        // controller, button and bar each round.
        for (boolean fails : new boolean[]{false, true}) {
            ProgressActionController controller = new ProgressActionController(() -> {
                if (fails) {
                    throw new IllegalStateException("refused");
                }
                return "done";
            });
            Button button = new Button(RuntimeEnvironment.getApplication());
            ProgressBar progress = new ProgressBar(RuntimeEnvironment.getApplication());
            new ActionClickListener(controller, button, progress).onClick(button);
            // Right after onClick, before the action has ended, the button is disabled and the bar
            // is shown.
            assertFalse(button.isEnabled());
            assertEquals(View.VISIBLE, progress.getVisibility());
            // Once the action ends, whether it returned or threw, the button is enabled again and
            // the bar is hidden.
            ServerApp.await(button::isEnabled);
            assertEquals(View.GONE, progress.getVisibility());
        }
    }
}
