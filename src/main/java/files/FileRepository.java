package files;

import database.Database;
import xd.OpenBookHelper;

/** The files of a session, over the one database: the library's helper that opens its books. */
public final class FileRepository extends OpenBookHelper {

    public final Database database;

    public FileRepository(Database database) {
        // Kept as given; the repository makes no database of its own.
        this.database = database;
    }
}
