package xd;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/** An entry of the library screen: the library item it shows. */
public class MyLibraryGroupItem {
    /**
     * Not final, so an entry can be pointed at another item.
     */
    public LibraryItem item;

    public MyLibraryGroupItem(LibraryItem item) {
        this.item = item;
    }
}
