/*
 * Handles the end of a file download for a library item, choosing its behavior by kind. Kinds 0
 * and 1 serve the owning MyLibraryItemDownloader's status and thumbnail requests: success clears
 * the stored task, failure queues it again if it is still pending. Kind 2 serves one part of an
 * item: it records completion, verifies lazy files, updates the item's flags and progress on
 * success, then sweeps all sibling parts so a bad-connection notice appears once every part has
 * finished and any failed.
 */
package app.callbacks;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.yumasunandroid.R;

import app.di.AppHolder;

import bus.EventBus;
import common.TaskRunner;
import download.FileDownload;
import events.LibraryItemUpdatedEvent;

import java.io.File;
import java.util.List;
import java.util.Iterator;

public final class DownloadCompletionCallback implements FileDownload.CompletionCallback {
    /**
     * Holds the owning MyLibraryItemDownloader for kinds 0 and 1 and an ItemDownloader for kind 2;
     * onComplete casts it by kind.
     */
    public final Object task;
    public final int kind;

    @Override
    public final void onComplete(boolean success, File file) {
        switch (kind) {
            case 0:
                MyLibraryItemDownloader statusDownloader = (MyLibraryItemDownloader) task;
                if (success) {
                    statusDownloader.statusRequest.set(null);
                    return;
                }

                TaskRunner.Task downloadtask = statusDownloader.statusRequest.get();
                // A failure with no stored task, or one already done, is dropped without a retry.
                if (downloadtask == null || downloadtask.isDone()) {
                    return;
                }

                // The same task object is queued again; this branch keeps no count, so each
                // failure queues it once more.
                statusDownloader.taskQueue.enqueue(downloadtask);
                return;
            case 1:
                MyLibraryItemDownloader thumbnailDownloader = (MyLibraryItemDownloader) task;
                if (success) {
                    thumbnailDownloader.thumbnailDownload.set(null);
                    return;
                }

                TaskRunner.Task downloadtaskCallback = thumbnailDownloader.thumbnailDownload.get();
                if (downloadtaskCallback == null || downloadtaskCallback.isDone()) {
                    return;
                }

                thumbnailDownloader.taskQueue.enqueue(downloadtaskCallback);
                return;
            default:
                MyLibraryItemDownloader.ItemDownloader itemdownloader = (MyLibraryItemDownloader.ItemDownloader) task;
                // Starts true and is narrowed across all parts in the sweep below.
                boolean allStarted = true;
                itemdownloader.complete = true;
                // A part counts as complete whatever the outcome; started records whether this
                // attempt succeeded.
                itemdownloader.started = success;

                if (success) {
                    // A downloaded file that fails verification is discarded and retried once
                    if (itemdownloader.lazy && (!(itemdownloader instanceof SmartLayoutDownloader) || file.exists())
                            && !itemdownloader.owner.item.isValid(file)) {
                        file.delete();
                        itemdownloader.bytesDone = 0L;
                        itemdownloader.started = false;
                        // The cancelled flag marks that the one retry was used: a second invalid
                        // file finds it set and falls through to the sweep with started false.
                        if (!itemdownloader.cancelled) {
                            itemdownloader.cancelled = true;
                            FileDownload downloadtaskForItem = itemdownloader.task.get();
                            // With no task to retry, the part stays complete and not started, so
                            // the sweep can report a bad connection.
                            if (downloadtaskForItem != null) {
                                // The retried part is pending again, so the sweep does not count it.
                                itemdownloader.complete = false;
                                itemdownloader.owner.taskQueue.enqueue(downloadtaskForItem);
                                return;
                            }
                        }
                    } else {
                        MyLibraryItemDownloader owner = itemdownloader.owner;

                        LibraryItem libraryitem = owner.item;
                        // Adds this part's bit to the item's existing flags, atomically, so other
                        // finished parts and the widget keep theirs.
                        libraryitem.addFlags(itemdownloader.flagMask);
                        LibraryItem refreshedItem = owner.item;
                        refreshedItem.refresh();
                        refreshedItem.updateProgress(owner.downloadProgress(), true);
                        itemdownloader.task.set(null);
                        itemdownloader.onStarted();
                        try {
                            EventBus eventBus = EventBus.INSTANCE;
                            LibraryItemUpdatedEvent message = new LibraryItemUpdatedEvent(itemdownloader.owner.item, itemdownloader.flagMask, null);
                            // Catching here keeps a failing subscriber from skipping the sweep
                            // below.
                            eventBus.post(message);
                        } catch (Throwable error) {
                            AppHolder.get().errorLogger.report(error);
                        }
                    }
                }

                MyLibraryItemDownloader parent = itemdownloader.owner;
                List snapshot = parent.snapshotDownloaders();
                Iterator it = snapshot.iterator();
                boolean allComplete = true;
                while (it.hasNext()) {
                    MyLibraryItemDownloader.ItemDownloader downloader = (MyLibraryItemDownloader.ItemDownloader) it.next();
                    // Example: with three parts where two succeeded and the third failed after its
                    // retry, allComplete is true and allStarted false, so the notice shows; while
                    // any part is still pending, allComplete is false and nothing is shown.
                    allComplete &= downloader.complete;
                    allStarted &= downloader.started;
                }

                // Every part finished but at least one failed
                if (allComplete && !allStarted) {
                    FileDownload.showMessage(R.string.dlg_bad_connection);
                    parent.item.showBadConnection();
                    return;
                }
        }
    }

    public DownloadCompletionCallback(MyLibraryItemDownloader owner, int kind) {
        this.kind = kind;
        this.task = owner;
    }

    public DownloadCompletionCallback(MyLibraryItemDownloader.ItemDownloader downloader) {
        this.kind = 2;
        this.task = downloader;
    }
}
