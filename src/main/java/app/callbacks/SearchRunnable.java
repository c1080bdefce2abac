/*
 * Background task that asks the library manager to index the owner's item; any throwable is
 * printed, so none escapes the task.
 */
package app.callbacks;

import common.TaskRunner;
import app.di.AppHolder;

public class SearchRunnable extends TaskRunner.Task {
    public final MyLibraryItemDownloader downloader;

    public SearchRunnable(MyLibraryItemDownloader owner, String tag) {
        super(tag);
        downloader = owner;
    }

    @Override
    public void run() {
        try {
            AppHolder.getInstance().libraryManager().indexItem(downloader.item);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
