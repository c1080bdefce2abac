/*
 * Opens the app's SQLite database at version 1; on first creation it runs the raw schema resource
 * statement by statement, then BundleTable's index statements.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evsanor.yumasunandroid.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.data.db.BundleTable;

/** The app's SQLite database, created from the schema shipped in res/raw/schema.sql. */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getResources().openRawResource(R.raw.schema)) {
            // Splits on every semicolon, so no statement may hold one inside, as in a literal or
            // trigger; blank pieces, like the one after the last semicolon, are skipped.
            for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // onCreate cannot throw IOException, so an unreadable schema fails creation with an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
        for (String statement : BundleTable.indexStatements) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
