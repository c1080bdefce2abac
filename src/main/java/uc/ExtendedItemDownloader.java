/*
 * Behaves as MyLibraryItemDownloader; its constructor only forwards the item and task runner, so
 * only the type differs.
 */
package uc;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import app.callbacks.MyLibraryItemDownloader;
import common.TaskRunner;

/** The downloader of a {@link ExtendedLibraryItem}. */
public class ExtendedItemDownloader extends MyLibraryItemDownloader {
    public ExtendedItemDownloader(LibraryItem item, TaskRunner taskQueue) {
        super(item, taskQueue);
    }
}
