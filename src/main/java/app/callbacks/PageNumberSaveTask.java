/*
 * Background task that saves an item's reading position and may record an open event for it. It
 * writes current_page_number into the my_library_items row matched by the item's rowId. If the
 * page is above 1 and the item has no openStats, it inserts a my_library_stats row with the issue
 * id, the local time to the minute and reported set to 0. Database errors are logged or printed,
 * and the task goes on.
 */
package app.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.di.AppHolder;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import common.AsyncTaskBase;
import logging.AppLog;
import stats.DateFormatCache;
import stats.DateFormatter;

public class PageNumberSaveTask extends AsyncTaskBase.Task {

    public final LibraryItem item;
    public final int pageNumber;

    /**
     * userId is passed only to the base task constructor; item and pageNumber are the values that
     * run writes.
     */
    public PageNumberSaveTask(LibraryItem item, String userId, int pageNumber) {
        super(userId);
        this.item = item;
        this.pageNumber = pageNumber;
    }

    @Override
    public void run() {
        long rowId = item.rowId;
        int page = pageNumber;
        ThreadLocal<SimpleDateFormat> dateFormats = DateFormatCache.LOCAL_FORMAT;
        ContentValues values = new ContentValues();
        values.put("current_page_number", Integer.valueOf(page));
        SQLiteDatabase database = AppHolder.getInstance().databaseHelper.getDatabase();
        // With no open database the page update is skipped, and the stats step below fetches its
        // own handle.
        if (database != null) {
            try {
                // Matches on SQLite's built-in ROWID; the numeric id is written straight into the
                // where clause.
                database.update("my_library_items", values, "ROWID = " + rowId, null);
            } catch (SQLiteException e) {
                AppLog.error("MyLibraryItemDbAdapter", "Updating my library item with id = " + rowId + " in DB failed", e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Page 1 never records an open. For example, page 2 with no openStats and no stored stats
        // row inserts exactly one row.
        if (pageNumber > 1) {
            LibraryItem libraryItem = this.item;
            // A non-null openStats on the item skips both the lookup and the insert.
            if (libraryItem.openStats == null) {
                String issueId = libraryItem.issueId;
                Date date = new Date();

                // record the first open of this issue only once
                if (DateFormatter.findOpenStats(issueId) == null) {
                    ContentValues statsValues = new ContentValues();
                    statsValues.put("issue_id", issueId);
                    // Minute precision in the device's local zone, with US digits; reported starts
                    // at 0 so that a later server acknowledgement can set it to 1.
                    statsValues.put("open_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date));
                    statsValues.put("reported", Integer.valueOf(0));
                    SQLiteDatabase statsDatabase = AppHolder.getInstance().databaseHelper.getDatabase();
                    if (statsDatabase != null) {
                        try {
                            statsDatabase.insert("my_library_stats", null, statsValues);
                        } catch (SQLiteException e) {
                            AppLog.error("MyLibraryStatsDbAdapter",
                                    "Inserting statistics for issue " + issueId + " into DB failed", e);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
