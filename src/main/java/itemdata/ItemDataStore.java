package itemdata;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/** The folder of an item's downloaded data (its page caches and the like). */
public final class ItemDataStore {

    private ItemDataStore() {
    }

    /** Creates the item's data folder if it is missing. */
    public static void prepare(LibraryItem item) {
        // An existing folder is kept with its contents.
        item.getDataFile("").mkdirs();
    }
}
