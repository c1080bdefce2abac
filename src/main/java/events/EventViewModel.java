package events;

import androidx.lifecycle.ViewModel;

import database.Database;
import files.FileRepository;

/** The view model of the app's events, over the database and a session's files. */
public final class EventViewModel extends ViewModel {

    public final Database database;
    public final FileRepository files;

    /**
     * Both are handed in; the view model creates neither of them.
     */
    public EventViewModel(Database database, FileRepository files) {
        this.database = database;
        this.files = files;
    }
}
