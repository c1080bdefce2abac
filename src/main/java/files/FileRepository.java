package files;

import database.Database;

/** The files of a session, over the one database. */
public final class FileRepository {

    public final Database database;

    public FileRepository(Database database) {
        this.database = database;
    }
}
