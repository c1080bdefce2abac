package fj;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/** Posted when the user selects an item of the library, or takes it out of the selection. */
public class SelectionEvent {
    public final LibraryItem item;
    /**
     * False when the item is taken out of the selection.
     */
    public final boolean selected;

    public SelectionEvent(LibraryItem item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
}
