/*
 * Tests the feed's downloads through the SearchPresenter kept by FeedViewModel. A long press on a
 * feed row adds that publication's latest issue to the library and hands it to the download
 * service. A failed download shows a premium prompt when the service is unauthorized, and an error
 * once it is authorized.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class FeedDownloadTest {

    @Test
    public void aLongPressOnAFeedItemStartsTheDownloadOfItsLatestIssueOnce() {
        ServerApp.loaded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedController feed = (FeedController) activity.mainRouter().getBackstack().get(0).controller();
        LinearLayout items = activity.findViewById(R.id.feed_items);
        ServerApp.await(() -> items.getChildCount() == 2);
        SearchPresenter downloads = new ViewModelProvider(feed).get(FeedViewModel.class).downloads;
        DownloadService service = ServerApp.downloadService();

        assertTrue(items.getChildAt(0).performLongClick());
        // The pressed row turns not long-clickable, so a second long press on it cannot start the
        // download again.
        ServerApp.await(() -> !items.getChildAt(0).isLongClickable());
        // The library item is found by the download URL the presenter published; null means the
        // issue was not added.
        LibraryItem issue = AppHolder.get().libraryManager().getItems().stream()
                .filter(item -> item.urls.contains(downloads.downloadUrl.getValue())).findFirst().orElse(null);
        assertNotNull(issue);
        assertEquals("Northern Ledger", issue.name);
        assertEquals("ca01:2024-03-04", issue.issueId);
        assertFalse(downloads.loading.getValue());
        // Only the pressed row is disabled; the other row stays long-clickable.
        assertTrue(items.getChildAt(1).isLongClickable());
        // Finally waits until the download manager has a task under the item's download id.
        ServerApp.await(() -> service.downloadManager.taskIndex.get(issue.downloadId) != null);
    }

    @Test
    public void aFailedDownloadPromptsForPremiumOrShowsTheError() {
        Service service = ServerApp.loaded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedController feed = (FeedController) activity.mainRouter().getBackstack().get(0).controller();
        SearchPresenter downloads = new ViewModelProvider(feed).get(FeedViewModel.class).downloads;
        CatalogItem unknown = new CatalogItem();
        unknown.cid = "us02";
        // A hand-made item for us02 dated at the epoch, which both download attempts below fail
        // on.
        unknown.date = new Date(0);

        downloads.download(unknown);
        ServerApp.await(() -> Boolean.TRUE.equals(downloads.showPremiumPrompt.getValue()));
        assertEquals(activity.getString(R.string.download_needs_premium), ShadowToast.getTextOfLatestToast());
        assertNull(downloads.showError.getValue());
        // After the premium prompt, the presenter's us02 entry stays enabled.
        assertTrue(downloads.item("us02").enabled);

        // Once the service is authorized, the same failure shows the error and the download-failed
        // toast instead of the prompt.
        service.authorized = true;
        downloads.download(unknown);
        ServerApp.await(() -> Boolean.TRUE.equals(downloads.showError.getValue()));
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        // loading is cleared after the failure.
        assertFalse(downloads.loading.getValue());
    }
}
