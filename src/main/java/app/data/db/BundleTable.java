package app.data.db;

import android.database.sqlite.SQLiteDatabase;

import storage.TableBase;

import text.SqlArgs;

/**
 * Represents SQL table of bundles<br/>
 */
public class BundleTable extends TableBase {

    /**
     * Both indexes target newspapers_to_bundles, the table the delete below filters.
     */
    public static final String[] indexStatements = new String[]{
            "CREATE INDEX newspapers_to_bundles_idx_bundle_by_cid ON newspapers_to_bundles(cid);",
            "CREATE INDEX newspapers_to_bundles_idx_by_bundle_id ON newspapers_to_bundles(bundle_id);"
    };


    /**
     * Deletes bundles for the specified service.
     *
     * @param db      The database to execute the delete query on.
     * @param service The service for which to delete bundles.
     */
    public static void deleteBundlesForService(SQLiteDatabase db, long service) {
        // The id is concatenated into the where clause, so no selection arguments are passed.
        db.delete("newspapers_to_bundles", SqlArgs.concat("service_id=", service), null);
    }


    protected BundleTable() {
        super(0);
    }
}
