/*
 * Tests the publication details screen end to end against stub servers. The details helper walks
 * Browse's full list to one publication and its header, then waits for the view model to load it.
 * The first test follows and unfollows the publication at the server, answers the auto-download
 * question, reads the latest issue into the library and goes back. The second runs its own stub
 * server on a copy of the data, adds a newer issue, and checks that pulling the feed down
 * downloads it. The third checks the errors for a publication the server doesn't know.
 * favoriteAtServer reads the catalog straight from the server, and shows searches every TextView
 * of a view tree for an exact text.
 */
package app.publications.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.yumasunandroid.R;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import app.di.AppHolder;
import app.feed.FeedController;
import app.main.MainActivity;
import app.main.ServerApp;
import config.Settings;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class PublicationDetailsControllerTest {

    /** Browse › Northern Ledger › its title: the publication's details, loaded. */
    private static PublicationDetailsController details(MainActivity activity) {
        RecyclerView publications = ((PublicationsListView) activity.findViewById(R.id.publications_list_view)).getItemsRecycler();
        // Five rows fill the full list, and awaitTicking advances the clock so the rows get laid
        // out.
        ServerApp.awaitTicking(() -> publications.getChildCount() == 5);
        PublicationsIssuesFragmentTest.clickTitled(publications, "Northern Ledger");
        Router router = activity.mainRouter();
        // The last backstack entry is the screen just pushed by the click, here the publication's
        // issues.
        PublicationsIssuesFragment issues = (PublicationsIssuesFragment) router.getBackstack().get(router.getBackstackSize() - 1).controller();
        // The publication has a single issue row once its issues load.
        ServerApp.await(() -> issues.recyclerView.getChildCount() == 1);
        issues.getView().findViewById(R.id.publications_issues_item_header).performClick();
        PublicationDetailsController details = (PublicationDetailsController) router.getBackstack().get(router.getBackstackSize() - 1).controller();
        // Waits until the view model holds the loaded publication, before its views are read.
        ServerApp.await(() -> details.viewModel.publication.getValue() != null);
        return details;
    }

    @Test
    public void aPublicationsDetailsFollowItAtTheServerWithASnackbarAndTheMenuReadItsLatestIssueAndGoBack() throws Exception {
        Service service = ServerApp.loaded();
        MainActivity activity = ServerApp.browseAll();
        Router router = activity.mainRouter();
        PublicationDetailsController details = details(activity);
        // The backstack size the details screen should return to when closed.
        int before = router.getBackstackSize() - 1;

        assertEquals("Northern Ledger", details.titleView.getText().toString());
        // The web viewer's HTML is loaded through loadDataWithBaseURL, and its data must name the
        // publication.
        assertTrue(Shadows.shadowOf(details.webViewer).getLastLoadDataWithBaseURL().data.contains("Northern Ledger"));
        assertEquals("Follow", details.followButton.getText().toString());

        details.followButton.performClick();
        // The label changes at once, before the server answers.
        assertEquals("Following", details.followButton.getText().toString());
        // The confirmation text must appear somewhere in the window's view tree.
        ServerApp.await(() -> shows(activity.getWindow().getDecorView(), "You are following Northern Ledger"));
        // The server's catalog now has the publication marked favorite.
        assertTrue(favoriteAtServer(service, "ca01"));
        AlertDialog autoDownload = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New issues will be automatically downloaded", Shadows.shadowOf(autoDownload).getMessage().toString());
        autoDownload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive answer, the info line ends with the auto-download label once the
        // dialog closes.
        ServerApp.await(() -> !autoDownload.isShowing() && details.infoView.getText().toString().endsWith("Auto download"));

        details.overflowButton.performClick();
        // The overflow popup's first item mirrors the follow state and toggles it.
        ViewGroup menu = (ViewGroup) details.overflowPopup.getContentView();
        assertEquals("Following", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        ServerApp.await(() -> shows(activity.getWindow().getDecorView(), "You are no longer following Northern Ledger"));
        assertFalse(favoriteAtServer(service, "ca01"));
        // The content view is read again after the change, so the label checked is the one now
        // shown.
        assertEquals("Follow", ((TextView) ((ViewGroup) details.overflowPopup.getContentView()).getChildAt(0)).getText().toString());

        // The download service must be bound before Read, so that the latest issue can be
        // downloaded into the library.
        ServerApp.downloadService();
        activity.findViewById(R.id.publication_details_read).performClick();
        // The library key joins the publication's cid and the issue date with a colon.
        ServerApp.await(() -> AppHolder.getInstance().libraryManager().getItem("ca01:2024-03-04") != null);

        activity.findViewById(R.id.publication_details_back).performClick();
        // Back pops only the details screen.
        assertEquals(before, router.getBackstackSize());
    }

    @Test
    public void followingWithAutoDownloadKeepsTheAnswerAndPutsANewerIssueIntoTheLibraryWhenTheFeedIsPulledDown() throws Exception {
        // The stand-in on a copy of its data, to which a newer issue is added below.
        Path source = Paths.get("stubs/server/data");
        Path data = Files.createTempDirectory("data");
        // Files.walk yields the root first, so skip(1) leaves it out; its order puts each
        // directory before its contents, so Files.copy creates every directory before the files in
        // it.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files.skip(1)::iterator) {
                Files.copy(file, data.resolve(source.relativize(file).toString()));
            }
        }
        // A second stub server serves the copy, so the data can change without touching the shared
        // server.
        StubServer server = new StubServer(data);
        ServerApp.loaded();
        // The start-up load has run against the shared server, and only later requests go to this
        // one.
        AppHolder.get().getSettings().preferences.edit().putString(Settings.SERVER_URL, server.url()).commit();
        MainActivity activity = ServerApp.browseAll();
        PublicationDetailsController details = details(activity);
        details.followButton.performClick();
        ServerApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive answer turns auto-download on for the followed publication.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.publication_details_back).performClick();
        activity.findViewById(R.id.publications_toolbar_back).performClick();
        // Leaving for the list and opening the details again shows that the auto-download answer
        // was kept.
        PublicationDetailsController again = details(activity);
        ServerApp.await(() -> again.infoView.getText().toString().endsWith("Auto download"));

        Path publications = data.resolve("publications.json");
        // One more issue date is appended after the last listed one in the JSON text; if that
        // exact text is missing, the file stays as it was and the wait below times out.
        Files.write(publications, new String(Files.readAllBytes(publications), StandardCharsets.UTF_8)
                .replace("\"2024-03-01\"]", "\"2024-03-01\", \"2024-03-05\"]").getBytes(StandardCharsets.UTF_8));
        ServerApp.downloadService();
        ((ViewGroup) activity.findViewById(R.id.navigation_bar)).getChildAt(0).performClick();
        ((FeedController) activity.mainRouter().getBackstack().get(0).controller()).onRefresh();
        ServerApp.await(() -> AppHolder.getInstance().libraryManager().getItem("ca01:2024-03-05") != null);
        server.stop();
    }

    @Test
    public void anUnknownPublicationAndAFavouriteThatTheServerRefusesShowTheirErrorsAndTheFlagTurnsBack() {
        // The activity is built before the start-up load is awaited.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerApp.loaded();
        Bundle args = new Bundle();
        // A cid the stub server doesn't know, so loading it ends in an error dialog.
        args.putString("cid", "zz00");
        PublicationDetailsController details = new PublicationDetailsController(args);
        activity.mainRouter().pushController(RouterTransaction.with(details));
        ServerApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No publication zz00", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        CatalogItem unknown = new CatalogItem();
        unknown.cid = "zz00";
        unknown.title = "Nowhere";
        // The publication is set directly, so following can be tried on an item the server will
        // refuse.
        details.viewModel.publication.setValue(unknown);
        // Clearing Robolectric's latest dialog lets the wait below see only the dialog raised by
        // the refusal.
        ShadowAlertDialog.reset();
        details.followButton.performClick();
        // The label flips at once, then turns back once the server refuses and the error dialog
        // shows.
        assertEquals("Following", details.followButton.getText().toString());
        ServerApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Follow", details.followButton.getText().toString());
        assertFalse(unknown.favorite);
    }

    /**
     * Reads the catalog from the server through NetworkClient and returns the favorite flag of the
     * entry with the given cid; a cid not in the catalog fails the test.
     */
    private static boolean favoriteAtServer(Service service, String cid) throws Exception {
        for (JsonElement p : NetworkClient.get("catalog", service).getAsJsonArray()) {
            if (p.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                return p.getAsJsonObject().get("favorite").getAsBoolean();
            }
        }
        throw new AssertionError(cid);
    }

    /**
     * True if any TextView in the tree shows exactly this text, as collected by
     * SearchResultsControllerTest.allTexts.
     */
    private static boolean shows(View view, String text) {
        return SearchResultsControllerTest.allTexts(view).stream().anyMatch(t -> t.getText().toString().equals(text));
    }
}
