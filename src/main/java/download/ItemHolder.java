/*
 * Wraps a single mutable library item reference.
 */
package download;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class ItemHolder {
    public LibraryItem item;

    public ItemHolder(LibraryItem item) {
        this.item = item;
    }
}
