package stats;

import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.di.AppHolder;

/** Reads an issue's open statistics (my_library_stats, open time "yyyy-MM-dd HH:mm") back. */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** When the issue was first opened, or null when no open was recorded (or its time is unreadable). */
    public static Date findOpenStats(String issueId) {
        // Ordered by _id, so the first row is the earliest recorded open.
        try (Cursor c = AppHolder.getInstance().databaseHelper.getDatabase().query("my_library_stats",
                new String[]{"open_time"}, "issue_id=?", new String[]{issueId}, null, null, "_id")) {
            // An unparseable open time throws ParseException, which the catch turns into null.
            return c.moveToFirst() ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(c.getString(0)) : null;
        } catch (ParseException e) {
            return null;
        }
    }
}
