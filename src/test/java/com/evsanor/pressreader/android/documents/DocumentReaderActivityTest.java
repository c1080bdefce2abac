/*
 * Drives the app from its start screens into DocumentReaderActivity and checks what the reader
 * shows, stores and reports. Each test reaches the reader along one path. readFromBrowse walks
 * Browse to a publication's first date, readFromLibrary opens My library's only row, and both end
 * in started, which builds the reader from the intent the main activity fired. wifi fakes a Wi-Fi
 * connection beforehand, and ServerApp.downloadService is called before the reader opens. The
 * tests then check the issue opened, the progress dialog giving way to the page, page turns
 * written to my_library_items, renewed activation of a lapsed issue, and the analytics hits,
 * events and logs for the opened issue.
 */
package com.evsanor.pressreader.android.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.IssueLoader;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;
import com.evsanor.yumasunandroid.R;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;
import app.publications.list.PublicationsIssuesFragment;
import app.publications.list.PublicationsIssuesFragmentTest;
import reporting.Analytics;
import stats.DateFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class DocumentReaderActivityTest {

    /** The device on Wi-Fi, where issues download without asking. */
    private static void wifi() {
        // Only the active network is changed and no connectivity broadcast is sent, so only code
        // that asks for the network afterwards sees it.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** From the start, on Wi-Fi: Browse › Northern Ledger › its first date, the download service up; the reader that this starts. */
    private static DocumentReaderActivity readFromBrowse() {
        ServerApp.loaded();
        wifi();
        MainActivity activity = ServerApp.browseAll();
        RecyclerView publications = ((PublicationsListView) activity.findViewById(R.id.publications_list_view)).getItemsRecycler();
        // The list fills after the catalog arrives; the five rows are the publications the server
        // lists.
        ServerApp.awaitTicking(() -> publications.getChildCount() == 5);
        PublicationsIssuesFragmentTest.clickTitled(publications, "Northern Ledger");
        Router router = activity.mainRouter();
        // The click pushes the issues screen on the main router, so it is the top entry.
        PublicationsIssuesFragment screen = (PublicationsIssuesFragment) router.getBackstack().get(router.getBackstackSize() - 1).controller();
        // Waits until the screen's view exists and its one row shows three dates in its section;
        // only then is the first date clicked.
        ServerApp.await(() -> screen.getView() != null && screen.recyclerView.getChildCount() == 1
                && ((ViewGroup) screen.getView().findViewById(R.id.publications_issues_item_section)).getChildCount() == 3);
        // Called before the click, so the reader that the click starts can download its issue.
        ServerApp.downloadService();
        ((PublicationsSectionView) screen.getView().findViewById(R.id.publications_issues_item_section)).getChildAt(0).performClick();
        return started(activity);
    }

    /** The reader that the activity started. */
    private static DocumentReaderActivity started(Activity activity) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The start is fired off the test thread. peek leaves the intent queued and
        // getNextStartedActivity then takes it, so the reader gets the same extras.
        ServerApp.await(() -> shadow.peekNextStartedActivity() != null);
        return Robolectric.buildActivity(DocumentReaderActivity.class, shadow.getNextStartedActivity()).setup().get();
    }

    /** A tap on the view at x. */
    private static void tap(DocumentReaderActivity reader, float x) {
        // Down and up share one timestamp and a y of 10, so the pair is a tap at x.
        long now = SystemClock.uptimeMillis();
        reader.renderView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        reader.renderView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void aDateOfAPublicationOpensTheReaderOnItsIssueWhichShowsTheDownloadThenThePage() {
        DocumentReaderActivity reader = readFromBrowse();
        // The first date for cid ca01 gives this issue id.
        assertEquals("ca01:2024-03-04", reader.mItem.issueId);
        assertTrue(reader.progressDialog.isShowing());
        // The dialog stays up while the issue downloads and closes once the page can be shown.
        ServerApp.await(() -> !reader.progressDialog.isShowing());
        assertTrue(reader.mItem.isDownloaded());
        assertEquals("Page 1", reader.renderView.getText().toString());
    }

    @Test
    public void turningAPageStoresItAndTheIssuesFirstOpen() {
        DocumentReaderActivity reader = readFromBrowse();
        ServerApp.await(() -> !reader.progressDialog.isShowing());
        // A tap at the left edge on the first page leaves the reader on page 1.
        tap(reader, 1);
        assertEquals(1, reader.renderView.currentPage);
        // A tap at the right edge turns to page 2.
        tap(reader, reader.renderView.getWidth() - 1);
        assertEquals("Page 2", reader.renderView.getText().toString());
        // The first open is stored off the test thread, so it is awaited before the page number is
        // read.
        ServerApp.await(() -> DateFormatter.findOpenStats("ca01:2024-03-04") != null);
        try (Cursor c = AppHolder.getInstance().databaseHelper.getDatabase().rawQuery(
                "SELECT current_page_number FROM my_library_items WHERE issue_id = ?", new String[]{"ca01:2024-03-04"})) {
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getInt(0));
        }
    }

    /** From the start, on Wi-Fi: My library › its one row; the reader that this starts, once it shows the issue. */
    private static DocumentReaderActivity readFromLibrary() {
        wifi();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.navigation_bar)).getChildAt(2).performClick();
        LinearLayout items = activity.findViewById(R.id.library_items);
        // The library holds the one issue the test loaded beforehand, so the list has one row.
        ServerApp.await(() -> items.getChildCount() == 1);
        items.getChildAt(0).performClick();
        DocumentReaderActivity reader = started(activity);
        ServerApp.await(() -> !reader.progressDialog.isShowing());
        return reader;
    }

    @Test
    public void aRowOfMyLibraryOpensItsIssueOnThePageTheUserWasOn() {
        LibraryItem item = IssueLoader.load(ServerApp.loaded(), "ca01:2024-03-02").blockingGet();
        // Set on the object the library holds. Opening on page 3 shows the reader uses that same
        // object, as the assertSame below checks.
        item.currentPage = 3;
        int activations = ServerApp.server().asked("issue");
        ServerApp.downloadService();
        DocumentReaderActivity reader = readFromLibrary();
        assertSame(item, reader.mItem);
        // No new issue request is made: an issue whose activation still holds opens without one.
        assertEquals(activations, ServerApp.server().asked("issue"));
        assertEquals(3, reader.renderView.currentPage);
    }

    @Test
    public void anIssueWhoseActivationLapsedIsActivatedAgainThenDownloadsAndShows() {
        LibraryItem item = IssueLoader.load(ServerApp.loaded(), "ca01:2024-03-02").blockingGet();
        // After this the server no longer honours earlier activations, so the download below ends
        // with the item marked unavailable.
        ServerApp.server().lapseActivations();
        wifi();
        ServerApp.downloadService();
        AppHolder.getInstance().downloadClient.startDownload(item.downloadId);
        ServerApp.await(() -> !item.available);

        int activations = ServerApp.server().asked("issue");
        DocumentReaderActivity reader = readFromLibrary();
        // Opening the unavailable item asks the server once more before downloading.
        assertEquals(activations + 1, ServerApp.server().asked("issue"));
        assertTrue(reader.mItem.available && reader.mItem.isDownloaded());
        assertEquals("Page 1", reader.renderView.getText().toString());
    }

    @Test
    public void theIssueAddedToTheLibraryAndShownInTheReaderIsReported() {
        DocumentReaderActivity reader = readFromBrowse();
        // The replica screen hit is awaited, and the other reports are checked once it has
        // arrived.
        ServerApp.await(() -> GoogleAnalytics.getInstance(reader).hits.stream().anyMatch(h -> h.get("&cd").equals("/pressreader/issue/ca01/replica")));
        assertTrue(GoogleAnalytics.getInstance(reader).hits.stream().anyMatch(h -> h.get("&cd").equals("/pressreader/read/section/Northern Ledger/page/null")));
        assertTrue(Analytics.getInstance().sent.stream().anyMatch(e -> "PR_Replica".equals(e.params.get("screen_class"))
                && "ca01:2024-03-04".equals(e.params.get("screen_name"))));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("screen_PR_Replica Northern Ledger")));
    }
}
