/*
 * The item's search-index part. When started, it sets flag 0x400, notifies the item's listeners
 * and queues indexing on TaskRunner.shared rather than the item's own queue.
 */
package app.callbacks;

import common.TaskRunner;

import java.io.File;

public class SearchIndexDownloader extends MyLibraryItemDownloader.ItemDownloader {
    public final MyLibraryItemDownloader owner;

    public SearchIndexDownloader(MyLibraryItemDownloader outer, int flagMask, boolean lazy, int priority, int estimatedSize) {
        outer.super(flagMask, lazy, priority, estimatedSize);
        owner = outer;
    }

    @Override
    public File getFile() {
        return owner.item.getSearchIndexFile();
    }

    @Override
    public void onStarted() {
        owner.item.addFlags(0x400);
        owner.item.notifyChanged();
        TaskRunner.shared.enqueue(new SearchRunnable(owner, "MylibraryItemDownloader searchRunnable"));
    }
}
