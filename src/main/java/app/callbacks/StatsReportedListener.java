/*
 * Handles each start of the element it is attached to in a statistics report response. When the
 * status attribute is "1", it looks up the guid attribute in the map of report guids to issue ids.
 * It then marks the matching my_library_stats rows as reported and reloads openStats on that
 * issue's library item. Any other status, a missing attribute or an unknown guid changes nothing.
 */
package app.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.sax.StartElementListener;

import java.util.Map;
import java.util.UUID;

import app.di.AppHolder;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import logging.AppLog;
import org.xml.sax.Attributes;
import stats.DateFormatter;

public class StatsReportedListener implements StartElementListener {

    public final LibraryManager libraryManager;
    /**
     * Maps a report guid to the issue id it covered; this class only reads it.
     */
    public final Map<UUID, String> issueIdsByGuid;

    public StatsReportedListener(LibraryManager libraryManager, Map<UUID, String> issueIdsByGuid) {
        this.libraryManager = libraryManager;
        this.issueIdsByGuid = issueIdsByGuid;
    }

    @Override
    public void start(Attributes attributes) {
        String status = attributes.getValue("status");
        String guidString = attributes.getValue("guid");
        // UUID.fromString throws IllegalArgumentException on malformed text, which propagates out
        // of the parse.
        UUID guid = guidString != null ? UUID.fromString(guidString) : null;

        if (status != null && guid != null) {
            boolean reported = status.equals("1");

            if (reported) {
                String issueId = issueIdsByGuid.get(guid);

                if (issueId != null) {
                    ContentValues values = new ContentValues();
                    values.put("reported", Integer.valueOf(1));
                    SQLiteDatabase database = AppHolder.getInstance().databaseHelper.getDatabase();
                    if (database != null) {
                        try {
                            // Every stats row with this issue id is updated, with the id bound as
                            // a query argument.
                            database.update("my_library_stats", values, "issue_id=?", new String[]{issueId});
                        } catch (SQLiteException e) {
                            AppLog.error("MyLibraryStatsDbAdapter",
                                    "Updating statistics for issue " + issueId + " in DB failed", e);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The item's openStats is refreshed even when the database was unavailable or
                    // the update failed.
                    LibraryItem item = libraryManager.getItem(issueId);

                    if (item != null) {
                        item.openStats = DateFormatter.findOpenStats(issueId);
                    }
                }
            }
        }
    }
}
