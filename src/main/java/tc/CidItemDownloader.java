/*
 * Adds no behaviour: it forwards the item and task runner to MyLibraryItemDownloader, giving these
 * downloads a distinct type.
 */
package tc;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import app.callbacks.MyLibraryItemDownloader;
import common.TaskRunner;

/** The downloader of a {@link CidLibraryItem}. */
public class CidItemDownloader extends MyLibraryItemDownloader {
    public CidItemDownloader(LibraryItem item, TaskRunner taskQueue) {
        super(item, taskQueue);
    }
}
