package database;

import android.database.Cursor;

import app.di.AppHolder;
import radio.RadioData;

/** Where an account's listening stands, kept in the radio_state table. */
public final class ReadingStateStore {

    private ReadingStateStore() {
    }

    /** The account's rows (current_article, current_section, opened_articles as "[id,id]"). */
    public static Cursor query(long accountId, RadioData data) {
        // The caller owns the cursor and must close it. A null projection returns every column,
        // and rows come sorted by _id ascending.
        return AppHolder.getInstance().databaseHelper.getDatabase().query("radio_state", null, "account_id = ?",
                new String[]{String.valueOf(accountId)}, null, null, "_id");
    }
}
