package xd;

import ti.MyLibraryItemView;

/** Redraws the entry's view when it still shows the item of the given download id. */
public class ProgressUpdateTask implements Runnable {
    public final MyLibraryProgressBinder.ViewEntry entry;
    public final long downloadId;

    public ProgressUpdateTask(MyLibraryProgressBinder.ViewEntry entry, long downloadId) {
        this.entry = entry;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        MyLibraryItemView view = entry.viewRef.get();
        // Views are reused for other entries, so redraw only if the view is alive and still shows
        // the item with this download id.
        if (view != null && view.getMyLibraryGroupItem() != null && view.getMyLibraryGroupItem().item.downloadId == downloadId) {
            view.invalidate();
        }
    }
}
