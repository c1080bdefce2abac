/*
 * Keeps one downloader per library item and runs it on a shared pool of four low-priority threads.
 * Items with a cid are tracked in a map keyed by cid, and all others in a sparse array keyed by
 * downloadId. Each collection is guarded by synchronizing on itself. enqueue reuses a downloader
 * when one exists, and the cancel methods look one up and cancel all its work.
 */
package download;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.callbacks.MyLibraryItemDownloader;

import tc.CidItemDownloader;
import tc.CidLibraryItem;

import uc.ExtendedItemDownloader;
import uc.ExtendedLibraryItem;

import androidx.collection.LongSparseArray;

import common.TaskRunner;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class DownloadManager {

    /**
     * Core and maximum size are both 4, so the pool never grows past four threads. The
     * PriorityBlockingQueue orders waiting tasks by their natural ordering rather than by arrival.
     */
    public final TaskRunner executor =
            new TaskRunner("DownloadManager",
                    new ThreadPoolExecutor(
                            4,
                            4,
                            1,
                            TimeUnit.SECONDS,
                            new PriorityBlockingQueue<Runnable>(),
                            new TaskRunner.NamedThreadFactory("DownloadManager") {
                                @Override
                                public Thread newThread(Runnable r) {
                                    Thread t = super.newThread(r);
                                    t.setPriority(Thread.MIN_PRIORITY);
                                    return t;
                                }
                            }));

    public final Map<String, CidItemDownloader> tasks = new HashMap<>();
    public final LongSparseArray<MyLibraryItemDownloader> taskIndex
            = new LongSparseArray<>();

    public void enqueue(LibraryItem item) {
        MyLibraryItemDownloader task;
        // A reused cid downloader always takes the new item, whatever is still pending.
        if (item instanceof CidLibraryItem) {
            synchronized (tasks) {
                task = tasks.get(item.getCid());
                if (task == null) {
                    task = new CidItemDownloader(item, executor);
                    tasks.put(item.getCid(), (CidItemDownloader) task);
                } else {
                    task.item.pendingDownloads.isEmpty();
                    task.item = item;
                }
            }
        } else {
            synchronized (taskIndex) {
                task = taskIndex.get(item.downloadId);
                if (task == null) {
                    if (item instanceof ExtendedLibraryItem) {
                        task = new ExtendedItemDownloader((ExtendedLibraryItem) item, executor);
                    } else {
                        task = new MyLibraryItemDownloader(item, executor);
                    }
                    taskIndex.put(item.downloadId, task);
                } else if (task.item.pendingDownloads.isEmpty()) {
                        task.item = item;
                }
            }
        }

        // Runs outside both locks, on either the new or the reused downloader.
        task.startDownload();
    }

    /**
     * Only downloaders in taskIndex are found here; cid items are cancelled through cancelByCid.
     */
    public void cancelItem(long id) {
        synchronized (taskIndex) {
            MyLibraryItemDownloader task = taskIndex.get(id, null);
            if (task != null) {
                task.cancelAll();
            }
        }
    }

    public void cancelByCid(String cid) {
        synchronized (tasks) {
            CidItemDownloader task = tasks.get(cid);

            if (task != null) {
                task.cancelAll();
            }
        }
    }
}
