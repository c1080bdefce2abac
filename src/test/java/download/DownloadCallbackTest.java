/*
 * Checks how downloads and the reader react to the connection state. connect sets the device's
 * active network to mobile or to none and broadcasts the change. The first test queues a download
 * while offline and checks that it starts only once the connection returns. The second opens the
 * reader on an issue before its download, then checks that the reader leaves its progress dialog
 * for the saved page.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.IssueLoader;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.main.ServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class DownloadCallbackTest {

    /** Sets the device on- or offline and tells the app's connection listeners. */
    private static void connect(boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast reaches the registered connection listeners; changing the shadow network
        // alone sends none.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void aDownloadAskedForOfflineBeginsWhenTheConnectionComesBack() throws Exception {
        LibraryItem item = IssueLoader.load(ServerApp.loaded(), "ca01:2024-03-02").blockingGet();
        connect(false);
        DownloadService service = DownloadServiceTest.start(item);
        // The service holds the task once it has queued it.
        ServerApp.await(() -> service.downloadManager.taskIndex.size() == 1);
        // A fixed pause gives any offline work time to run; the certificate is still unset
        // afterwards.
        Thread.sleep(300);
        assertNull(item.certificate);

        connect(true);
        // Going online resumes the queued task, which runs to a downloaded issue with a non-empty
        // search index.
        ServerApp.await(item::isDownloaded);
        assertTrue(item.getSearchIndexFile().length() > 0);
    }

    @Test
    public void theReaderShowsTheDownloadThenTheSavedPage() {
        LibraryItem item = IssueLoader.load(ServerApp.loaded(), "ca01:2024-03-02").blockingGet();
        // The saved page the reader must open on.
        item.currentPage = 5;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentReaderActivity.class)
                .putExtra(DocumentReaderActivity.EXTRA_ISSUE_ID, item.issueId);
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, intent).setup().get();
        // Shown at once, since the issue is not downloaded yet.
        assertTrue(reader.progressDialog.isShowing());

        DownloadServiceTest.start(item);
        ServerApp.await(item::isDownloaded);
        // The connection is set and broadcast only after the download. The reader then closes the
        // dialog on page 5 and leaves updatingState cleared.
        connect(true);
        ServerApp.await(() -> !reader.progressDialog.isShowing());
        assertEquals(5, reader.renderView.currentPage);
        assertFalse(reader.updatingState);
    }
}
