package app.callbacks;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.AsyncTaskBase;

/**
 * Task that refreshes every item of the library, then hands the library to
 * {@link LibraryManager#onItemsRefreshed}.
 */
public class ReloadTask extends AsyncTaskBase.Task {

    public final LibraryManager library;


    public ReloadTask(LibraryManager library, String name) {
        super(name);
        this.library = library;
    }


    /**
     * Every item is refreshed before the library is handed on, so the callback sees refreshed
     * items.
     */
    @Override
    public void run() {
        for (LibraryItem item : library.getItems()) {
            item.refresh();
        }
        LibraryManager.onItemsRefreshed(library);
    }
}
