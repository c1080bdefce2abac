package com.evsanor.pressreader.android.core.mylibrary;

import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import app.util.StreamText;

/**
 * The user's library: the issues activated from the server (see
 * {@link com.evsanor.pressreader.android.core.net.IssueLoader}), kept in the my_library_items table.
 */
public class LibraryManager {

    /** True while the items are being refreshed from storage. */
    public static volatile boolean updating;
    /** True while the library is being synchronised with the server. */
    public static volatile boolean isSyncing;

    private final List<LibraryItem> items = new ArrayList<>();
    private boolean loaded;

    /** The items, read from the my_library_items table on first use. */
    public synchronized List<LibraryItem> getItems() {
        if (!loaded) {
            // Read once. After that, the list changes only through add and remove.
            loaded = true;
            try (Cursor c = AppHolder.getInstance().databaseHelper.getDatabase().query("my_library_items", null, null, null, null, null, "_id")) {
                while (c.moveToNext()) {
                    LibraryItem item = new LibraryItem();
                    // Only this first load takes flags from the table; refresh leaves them alone.
                    item.read(c, true);
                    items.add(item);
                }
            }
        }
        // A copy, so callers can iterate while the library changes.
        return new ArrayList<>(items);
    }

    /** The item of the given issue id, or null. */
    public LibraryItem getItem(String issueId) {
        // Walks a copy. The first item with the issue id wins, and a null id never matches.
        for (LibraryItem item : getItems()) {
            if (issueId != null && issueId.equals(item.issueId)) {
                return item;
            }
        }
        return null;
    }

    /** Adds the item, or replaces the one of the same issue, and stores it. */
    public synchronized LibraryItem add(LibraryItem item) {
        // getItem takes this lock again through getItems, which Java's reentrant monitors allow.
        LibraryItem old = getItem(item.issueId);
        if (old != null) {
            // The replacement keeps the old row, so save updates it instead of inserting. It also
            // keeps the old download id.
            item.rowId = old.rowId;
            items.remove(old);
        }
        items.add(item);
        item.save();
        return item;
    }

    /** Takes the item out of the library: its download stops, and its files and its row are deleted. */
    public void remove(LibraryItem item) {
        // Only the list change holds the lock. Stopping the download and deleting files run
        // outside it.
        synchronized (this) {
            items.remove(item);
        }
        AppHolder.getInstance().downloadClient.stopDownload(item.downloadId);
        // The cache folder's parent is the item's own folder, issues/<issueId>.
        File folder = item.getCacheDir().getParentFile();
        // Emptied first, since File.delete removes only an empty folder.
        StreamText.clearDirectory(folder);
        folder.delete();
        AppHolder.getInstance().databaseHelper.getDatabase().delete("my_library_items", "_id = ?", new String[]{String.valueOf(item.rowId)});
    }

    /** Stores an item whose downloaded files were dropped and tells the library's listeners. */
    public void onDownloadCleared(LibraryItem item) {
        item.save();
        item.notifyChanged();
    }

    /** Stores an item of the library whose search index has arrived and tells the library's listeners. */
    public synchronized void indexItem(LibraryItem item) {
        // Only items still in the library are stored and announced.
        if (items.contains(item)) {
            item.save();
            item.notifyChanged();
        }
    }

    /** Ends a refresh of all items (see app.callbacks.ReloadTask). */
    public static void onItemsRefreshed(LibraryManager library) {
        updating = false;
        // A status event with no item tells listeners that the whole library changed.
        bus.EventBus.instance.post(new DownloadStatusEvent(null, 0));
    }

    /** Posted as an item's download goes on, with its percentage. */
    public static class DownloadProgressEvent extends SecondaryState {
        public final LibraryItem item;
        public final int progress;

        public DownloadProgressEvent(LibraryItem item, int progress) {
            this.item = item;
            this.progress = progress;
        }
    }

    /** The library's two states that ActionDispatcher.PAIR_LIBRARY_STATES pairs: its status and its progress. */
    public static class PrimaryState {
    }

    public static class SecondaryState {
    }

    /** Posted when an item's download state changes; a null item stands for the whole library. */
    public static class DownloadStatusEvent extends PrimaryState {
        public final LibraryItem item;
        public final int progress;

        public DownloadStatusEvent(LibraryItem item, int progress) {
            this.item = item;
            this.progress = progress;
        }
    }
}
