package xd;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

import download.DownloadServiceClient;
import ti.MyLibraryItemView;

/** Binds the library screen's entry views to the download progress that the download service reports. */
public final class MyLibraryProgressBinder {

    /**
     * Only nested types; no instances.
     */
    private MyLibraryProgressBinder() {
    }

    /** The views to update, by their position on the screen. */
    public static class ProgressHandler implements DownloadServiceClient.ProgressListener {
        /**
         * Keyed by screen position; one entry per position.
         */
        public final SparseArray<ViewEntry> entries = new SparseArray<>();
    }

    /** A view, held weakly so that a closed screen's views can go. */
    public static class ViewEntry {
        public final WeakReference<MyLibraryItemView> viewRef;

        public ViewEntry(MyLibraryItemView view) {
            // Held weakly so the entry does not keep a gone view alive; viewRef.get() may then
            // return null.
            this.viewRef = new WeakReference<>(view);
        }
    }
}
