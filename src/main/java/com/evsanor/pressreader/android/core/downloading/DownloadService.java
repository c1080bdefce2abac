package com.evsanor.pressreader.android.core.downloading;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import app.callbacks.MyLibraryItemDownloader;
import app.di.AppHolder;
import common.FeatureFlags;
import download.DownloadCallback;
import download.DownloadManager;
import io.reactivex.disposables.Disposable;
import xa.UpdateNotifier;

/**
 * Downloads library items in the background, on the messages of its clients (see
 * download.DownloadServiceClient): 1 registers the sender for replies, 3 starts downloading the item
 * whose download id is arg1, 4 stops it. The registered client hears of each item's progress (5,
 * with the item's download id in arg1). When the connection changes, it applies what the connection
 * allows (see xa.UpdateNotifier).
 */
public class DownloadService extends Service {

    public final DownloadManager downloadManager = new DownloadManager();
    public Messenger client;
    /**
     * Messages are handled on the main thread, one at a time.
     */
    public final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A later registration replaces the earlier client; only one client hears
                    // progress.
                    client = msg.replyTo;
                    break;
                case 3:
                    for (LibraryItem item : AppHolder.getInstance().libraryManager().getItems()) {
                        // Every item with that download id is queued; when none matches, nothing
                        // happens.
                        if (item.downloadId == msg.arg1) {
                            downloadManager.enqueue(item);
                        }
                    }
                    break;
                case 4:
                    // arg1 carries the download id, as for message 3.
                    downloadManager.cancelItem(msg.arg1);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    });

    public Disposable progress;
    private final UpdateNotifier connection = new UpdateNotifier(new DownloadCallback(this));

    @Override
    public void onCreate() {
        super.onCreate();
        progress = bus.EventBus.INSTANCE.observe(LibraryManager.DownloadStatusEvent.class).subscribe(event -> {
            // Read once, so that the null check and the send see the same client.
            Messenger to = client;
            // A null item stands for the whole library and has no download id, so nothing is sent.
            if (to != null && event.item != null) {
                try {
                    // The long download id is cut to int for arg1; the progress goes in arg2.
                    to.send(Message.obtain(null, 5, (int) event.item.downloadId, event.progress));
                } catch (RemoteException e) {
                    // A client whose process is gone is dropped and must register again.
                    client = null;
                }
            }
        });
        connection.register(this);
    }

    /**
     * Online again, the items that are not downloaded yet go on with their download; an item asked
     * for offline begins it now (its activation needs the connection).
     */
    public void applyFeatureFlags(FeatureFlags flags) {
        // Going offline changes nothing here.
        if (!flags.online) {
            return;
        }
        // Walks taskIndex by position while holding its lock, so the size read and valueAt stay
        // consistent for code that takes the same lock.
        synchronized (downloadManager.taskIndex) {
            for (int i = 0; i < downloadManager.taskIndex.size(); i++) {
                MyLibraryItemDownloader task = downloadManager.taskIndex.valueAt(i);
                if (!task.item.isDownloaded()) {
                    task.startDownload();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Progress forwarding stops before the connection listener is unregistered.
        progress.dispose();
        connection.unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
