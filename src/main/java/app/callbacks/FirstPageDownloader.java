/*
 * Fetches the item's first-page file and, when that part starts, queues one render of first-page
 * bitmaps unless the item already reports them rendered.
 */
package app.callbacks;

import common.TaskRunner;

import java.io.File;

public class FirstPageDownloader extends MyLibraryItemDownloader.ItemDownloader {
    public final MyLibraryItemDownloader owner;

    public FirstPageDownloader(MyLibraryItemDownloader outer, int flagMask, boolean lazy, int priority, int estimatedSize) {
        outer.super(flagMask, lazy, priority, estimatedSize);
        owner = outer;
    }

    @Override
    public File getFile() {
        return owner.item.getFirstPageFile();
    }

    @Override
    public void onStarted() {
        owner.item.prepareFiles();
        // The get() test is a cheap pre-check; the compareAndSet below decides any race, so two
        // concurrent starts enqueue at most one render task.
        if (!owner.item.isFirstPageRendered() && owner.firstPageTask.get() == null) {
            FirstPageRenderTask runnable = new FirstPageRenderTask(owner, "Generate first page");
            if (owner.firstPageTask.compareAndSet(null, runnable)) {
                TaskRunner.shared.enqueue(runnable);
            }
        }
    }
}
