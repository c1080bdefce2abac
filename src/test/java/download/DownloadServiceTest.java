/*
 * Runs issue downloads end to end under Robolectric against the app's server. An issue is loaded
 * through IssueLoader, its download is started through a bound DownloadServiceClient, and
 * ServerApp.await polls until the item's flags or availability change. One test checks three
 * things: a second load keeps the download id, the finished item holds its pages, PDF, thumbnail
 * and word index, and a progress of 100 is posted. The other checks that an activation the server
 * refuses leaves the item unavailable and writes no files.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.core.net.IssueLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import app.main.ServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class DownloadServiceTest {

    /** Starts the item's download through the app's client of the download service. */
    static DownloadService start(LibraryItem item) {
        // The emulated network is cellular; the user allows downloads over it for this item.
        item.downloadOverCellular = true;
        // The app's single download service, returned to the caller; the client below reaches it
        // only by binding.
        DownloadService service = ServerApp.downloadService();
        DownloadServiceClient client = new DownloadServiceClient(RuntimeEnvironment.getApplication());
        client.bind();
        // Binding is asynchronous and startDownload needs the service messenger, so the helper
        // polls until the connection has set it.
        ServerApp.await(() -> client.serviceMessenger != null);
        client.startDownload(item.downloadId);
        return service;
    }

    @Test
    public void anActivatedIssueIsDownloadedIntoStorageWithProgress() throws Exception {
        Service service = ServerApp.loaded();
        List<Integer> progress = new ArrayList<>();
        // Subscribed before any load so no DownloadStatusEvent from this download is missed; each
        // event's progress value is appended in arrival order.
        bus.EventBus.INSTANCE.observe(LibraryManager.DownloadStatusEvent.class).subscribe(e -> progress.add(e.progress));
        long first = IssueLoader.load(service, "ca01:2024-03-02").blockingGet().downloadId;
        // Activated again, the issue keeps its place in the library.
        LibraryItem item = IssueLoader.load(service, "ca01:2024-03-02").blockingGet();
        assertEquals(first, item.downloadId);
        start(item);
        // Three flag bits in one mask; the wait below ends only when all three are set on the
        // item, not when any one of them is.
        int parts = 2048 | 16 | 32;
        ServerApp.await(() -> (item.getFlags() & parts) == parts);

        assertEquals(32, item.pageCount);
        assertEquals(item.key, item.certificate);
        // The PDF is read whole as UTF-8 text; its first line must name the issue id and page 1.
        String pdf = new String(Files.readAllBytes(item.getPdfFile().toPath()), StandardCharsets.UTF_8);
        assertTrue(pdf.startsWith("ca01:2024-03-02 pdf page 1\n"));
        assertTrue(item.getThumbnailFile().length() > 0 && item.getWordIndexFile().length() > 0);
        // Progress events may still be arriving after the flags are set, so the final 100 is
        // polled for separately.
        ServerApp.await(() -> progress.contains(100));
        assertTrue(AppHolder.getInstance().libraryManager().getItems().contains(item));
    }

    @Test
    public void aRefusedActivationStopsTheDownload() {
        ServerApp.loaded();
        LibraryItem item = new LibraryItem();
        item.issueId = "ca01:2024-03-04";
        item.cid = "ca01";
        item.available = true;
        // An activation that the issue method never gave.
        item.hosts.add(ServerApp.server().url() + "activation?issue=ca01:2024-03-04&key=0");
        // The hand-built item is added to the library before starting, since start passes the
        // service only the item's download id.
        AppHolder.getInstance().libraryManager().add(item);
        start(item);
        // The refusal shows only as the item turning unavailable; after that, neither the PDF nor
        // the thumbnail file may exist.
        ServerApp.await(() -> !item.available);

        assertFalse(item.getPdfFile().exists() || item.getThumbnailFile().exists());
    }
}
