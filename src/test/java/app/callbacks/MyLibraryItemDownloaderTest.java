/*
 * Tests MyLibraryItemDownloader's combined progress, and PageNumberSaveTask's saving of the
 * reader's page together with its one-time open statistic.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.di.AppHolder;
import app.main.ServerApp;
import common.TaskRunner;
import stats.DateFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class MyLibraryItemDownloaderTest {

    @Test
    public void progressWeighsEstimatesUntilEverySizeIsKnown() {
        LibraryItem item = new LibraryItem();
        MyLibraryItemDownloader downloader = new MyLibraryItemDownloader(item, TaskRunner.shared);
        // Both part downloaders are registered by hand, so downloadProgress weighs exactly these
        // two.
        downloader.downloaders.add(downloader.pdfDownloader);
        downloader.downloaders.add(downloader.thumbnailDownloader);
        downloader.pdfDownloader.bytesDone = 50;
        downloader.pdfDownloader.bytesTotal = 100;
        // The thumbnail's size is not known yet: half of the PDF's estimate (2) of 2 + 34.
        assertEquals(2, downloader.downloadProgress());

        // With both sizes known, 75 matches both 150 of 200 bytes and the mean of 50 and 100
        // percent.
        downloader.thumbnailDownloader.bytesDone = 100;
        downloader.thumbnailDownloader.bytesTotal = 100;
        assertEquals(75, downloader.downloadProgress());
    }

    @Test
    public void theReadersPageIsSavedAndAnOpenPastPageOneIsRecordedOnce() {
        LibraryItem item = new LibraryItem();
        item.issueId = "ca01:2024-03-01";
        // The item is saved first, so refresh below has a stored row to reload.
        item.save();
        new PageNumberSaveTask(item, "user", 1).run();
        // Page 1 records no open statistic.
        assertNull(DateFormatter.findOpenStats(item.issueId));
        new PageNumberSaveTask(item, "user", 5).run();
        new PageNumberSaveTask(item, "user", 6).run();

        item.refresh();
        assertEquals(Integer.valueOf(6), item.currentPage);
        // Pages 5 and 6 both pass page one, yet exactly one my_library_stats row exists for the
        // issue.
        assertNotNull(DateFormatter.findOpenStats(item.issueId));
        SQLiteDatabase db = AppHolder.getInstance().databaseHelper.getDatabase();
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "my_library_stats", "issue_id=?", new String[]{item.issueId}));
    }
}
