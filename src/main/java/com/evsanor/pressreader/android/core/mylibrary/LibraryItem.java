package com.evsanor.pressreader.android.core.mylibrary;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks.IssueInfoSource;
import app.di.AppHolder;
import io.reactivex.Single;
import model.IssueInfo;
import pages.PageRange;

/**
 * An issue in the user's library: what the server said of it (activation and download data), its
 * files under the storage folder, and its download state. A row of the my_library_items table.
 */
public class LibraryItem {

    public long rowId;
    public long localId;
    public long downloadId;
    public String issueId;
    public String issue;
    public String cid;
    public String serviceName;
    public String name;
    public String key;
    public String label;
    public String caption;
    public String text;
    public String plainText;
    public String certificate;
    public String expungeId;
    public Date date;
    public Date issueDate;
    public Date lastSyncDate;
    public int number;
    public int parsedNumber;
    public int pageCount;
    public Integer currentPage;
    public int displayMode;
    public int encryptionType;
    public int layoutVersion;
    public int screenshotLevel;
    /**
     * Opaque white in ARGB unless the server sets otherwise.
     */
    public int pageBackgroundColor = 0xffffffff;
    public boolean archived;
    public boolean available;
    public boolean downloadable;
    public boolean enabled;
    public boolean featured;
    public boolean flagF;
    public boolean flagG;
    public boolean flagU;
    public boolean flagV;
    public boolean flagW;
    public boolean pinned;
    public boolean visible;
    public boolean rightToLeft;
    public boolean hasLayout;
    public boolean downloadOverCellular;
    public boolean downloadSuspended;
    public boolean printAllowed;
    public boolean shareAllowed;
    public boolean copyAllowed;
    public boolean translateAllowed;
    public boolean listenAllowed;
    public boolean emailAllowed;
    public boolean commentsAllowed;
    public boolean bookmarksAllowed;
    public boolean searchAllowed;
    public boolean exportAllowed;
    public boolean zoomAllowed;
    public boolean downloadAllowed;
    public boolean pelriDorAllowed;
    public boolean radioAllowed;
    public boolean rotateAllowed;
    public boolean offlineAllowed;
    public boolean annotationsAllowed;
    public boolean pelridorDisabled;
    public Object openStats;
    public Object widgetData;
    public List<String> hosts = new ArrayList<>();
    public List<String> urls = new ArrayList<>();
    public List<PageRange> pageRanges = new ArrayList<>();
    public final List<Object> pendingDownloads = new ArrayList<>();
    /** What has been downloaded: bits set by the downloaders (1 in progress, 4 widget, 8 pages, ...). */
    public final AtomicInteger flags = new AtomicInteger();
    public final AtomicInteger downloadState = new AtomicInteger();
    public int initialDownloadState;
    public File rootDir;
    public final PageLayout pageLayout = new PageLayout();
    private int progress;

    public LibraryItem() {
    }

    /** Prepares the item's folders under its storage root. */
    public void initialize() {
        // Defaults the storage root to the app's files folder, which getCacheDir below builds on.
        if (rootDir == null) {
            rootDir = AppHolder.getInstance().context.getFilesDir();
        }
        // Also creates the item's own folder, issues/<issueId>, under the root.
        getCacheDir().mkdirs();
    }

    public File getStorageDir(boolean internal) {
        // Falls back to the files folder while rootDir is unset.
        return rootDir != null ? rootDir : AppHolder.getInstance().context.getFilesDir();
    }

    public String getItemId() {
        return issueId;
    }

    public String getCid() {
        return cid;
    }

    public CharSequence getTitle() {
        return name;
    }

    /** The publication the issue belongs to: its id (the cid) and title. */
    public CatalogItem getPublication() {
        CatalogItem publication = new CatalogItem();
        publication.id = cid;
        publication.cid = cid;
        publication.title = name;
        return publication;
    }

    public CatalogItem getInfo() {
        return getPublication();
    }

    public IssueDateInfo getIssue() {
        IssueDateInfo issue = new IssueDateInfo();
        issue.issueId = issueId;
        issue.date = issueDate;
        return issue;
    }

    public int getFlags() {
        return flags.get();
    }

    /** Adds bits to the flags atomically, so that bits that another thread adds meanwhile are kept. */
    public void addFlags(int bits) {
        int current;
        // Retries when another thread changed the flags between the read and the swap.
        do { current = flags.get(); } while (!flags.compareAndSet(current, current | bits));
    }

    private File file(String name) {
        // Every file lives under <root>/issues/<issueId>/. A null issueId yields an "issues/null"
        // folder.
        return new File(getStorageDir(true), "issues/" + issueId + "/" + name);
    }

    public File getCacheDir() {
        return file("cache");
    }

    public File getDataFile(String path) {
        // path is appended as it stands: "/a.json" gives data/a.json, but "a.json" gives
        // dataa.json.
        return file("data" + path);
    }

    public File getLayoutFile() {
        return file("layout");
    }

    public File getPagesDirectory() {
        return file("pages");
    }

    public File getPdfFile() {
        // The PDF is named after the issue, as <issueId>.pdf inside the issue's folder.
        return file(issueId + ".pdf");
    }

    public File getFirstPageFile() {
        return file("first-page.png");
    }

    public File getThumbnailFile() {
        return file("thumbnail.png");
    }

    public File getColorImageFile() {
        return file("masthead-color.png");
    }

    public File getWhiteImageFile() {
        return file("masthead-white.png");
    }

    public File getSearchIndexFile() {
        return file("search-index");
    }

    public File getWordIndexFile() {
        return file("word-index");
    }

    public File getSmartLayoutFile() {
        return file("smart-layout");
    }

    public File getWidgetFile() {
        return file("widget");
    }

    public String getWidgetUrl(int width) {
        // The first URL the server gave, or null when it gave none.
        return urls.isEmpty() ? null : urls.get(0);
    }

    /** Creates the folders that the item's files go in. */
    public void prepareFiles() {
        getPagesDirectory().mkdirs();
        getCacheDir().mkdirs();
    }

    /** A downloaded file is valid when it holds data. */
    public boolean isValid(File file) {
        // A missing or empty file counts as not downloaded.
        return file != null && file.isFile() && file.length() > 0;
    }

    /** What opening the issue needs to know of it; with the local check, whether its layout is here. */
    public Single<IssueInfo> observeIssueInfo(boolean withLocalCheck) {
        // Deferred: the source runs on subscription, not when this is called.
        return Single.fromCallable(new IssueInfoSource(this, withLocalCheck));
    }

    public boolean isDownloading() {
        return (getFlags() & 1) != 0;
    }

    public boolean isDownloaded() {
        // The pages bit 8 without the in-progress bit 1. For example, flags 9 means still
        // downloading, while 8 or 12 means done.
        return (getFlags() & 8) != 0 && !isDownloading();
    }

    public boolean isFirstPageRendered() {
        return isValid(getFirstPageFile());
    }

    public void markActivationFailed() {
        available = false;
        // Clears only bit 1, so what was downloaded stays marked. The row is then stored.
        flags.set(getFlags() & ~1);
        save();
    }

    public void releaseWidget() {
        widgetData = null;
    }

    public void showBadConnection() {
        // Listeners hear of it through a status event.
        downloadSuspended = true;
        notifyChanged();
    }

    public void updateProgress(int progress, boolean notify) {
        this.progress = progress;
        // A progress event goes out on every call, and a status event only when notify is set.
        bus.EventBus.instance.post(new LibraryManager.DownloadProgressEvent(this, progress));
        if (notify) {
            notifyChanged();
        }
    }

    public void notifyProgress() {
        notifyChanged();
    }

    /** Tells the library's listeners that the item changed. */
    public void notifyChanged() {
        // Carries the last progress that updateProgress recorded.
        bus.EventBus.instance.post(new LibraryManager.DownloadStatusEvent(this, progress));
    }

    /** Writes the item to the my_library_items table (inserting it the first time). */
    public void save() {
        SQLiteDatabase db = AppHolder.getInstance().databaseHelper.getDatabase();
        ContentValues v = new ContentValues();
        v.put("issue_id", issueId);
        v.put("cid", cid);
        v.put("name", name);
        // Stored as epoch milliseconds; a null date stays NULL.
        v.put("issue_date", issueDate == null ? null : issueDate.getTime());
        v.put("flags", getFlags());
        // NULL when no page has been saved.
        v.put("current_page_number", currentPage);
        v.put("available", available ? 1 : 0);
        // A rowId of 0 means the item was never stored. The insert gives the new row's id.
        if (rowId == 0) {
            rowId = db.insert("my_library_items", null, v);
        } else {
            db.update("my_library_items", v, "_id = ?", new String[]{String.valueOf(rowId)});
        }
        // An issue activated again takes the row, and so the download id, of the one that it replaces.
        downloadId = rowId;
    }

    /**
     * Reads the item's stored state back from the my_library_items table; the download flags stay
     * as the downloaders set them.
     */
    public void refresh() {
        // The cursor is closed on leaving. A missing row leaves the item as it was.
        try (Cursor c = AppHolder.getInstance().databaseHelper.getDatabase().query("my_library_items", null,
                "_id = ?", new String[]{String.valueOf(rowId)}, null, null, null)) {
            if (c.moveToFirst()) {
                // false keeps the flags held in memory, which the downloaders own.
                read(c, false);
            }
        }
    }

    /** The item's pages in its layout, numbered from 1 to pageCount. */
    public class PageLayout {

        /** The page of the given number within the item's pages; the first page when none is given. */
        public int findPage(Integer number) {
            // Clamps into 1..max(pageCount, 1). With 20 pages: null or 0 gives 1, 7 gives 7, 25
            // gives 20. With 0 pages, always 1.
            return number == null || number < 1 ? 1 : Math.min(number, Math.max(pageCount, 1));
        }
    }

    /** Without its flags, the item keeps those that the downloaders set, even while one sets them. */
    void read(Cursor c, boolean withFlags) {
        rowId = c.getLong(c.getColumnIndexOrThrow("_id"));
        // The download id is always the row id.
        downloadId = rowId;
        issueId = c.getString(c.getColumnIndexOrThrow("issue_id"));
        cid = c.getString(c.getColumnIndexOrThrow("cid"));
        name = c.getString(c.getColumnIndexOrThrow("name"));
        int i = c.getColumnIndexOrThrow("issue_date");
        // Epoch milliseconds; NULL reads as no date.
        issueDate = c.isNull(i) ? null : new Date(c.getLong(i));
        if (withFlags) {
            flags.set(c.getInt(c.getColumnIndexOrThrow("flags")));
        }
        i = c.getColumnIndexOrThrow("current_page_number");
        // NULL means no page was saved.
        currentPage = c.isNull(i) ? null : c.getInt(i);
        available = c.getInt(c.getColumnIndexOrThrow("available")) != 0;
    }
}
