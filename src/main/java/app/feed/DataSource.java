package app.feed;

import androidx.lifecycle.LiveData;

/** The view model behind a publications list: its load state, and loading again. */
public interface DataSource {
    /**
     * Raw LiveData: the type of the state it carries is left to the implementation.
     */
    LiveData getState();

    void refresh();
}
