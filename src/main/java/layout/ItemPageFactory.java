package layout;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import org.xml.sax.Attributes;

/** Makes the pages of an item's layout from the activation's Page elements. */
public class ItemPageFactory {
    public final LibraryItem item;

    public ItemPageFactory(LibraryItem item) {
        this.item = item;
    }

    /** The page's number; the item's page count grows to the highest number seen. */
    public Integer create(Attributes attributes) {
        // A missing or non-numeric Number attribute throws NumberFormatException.
        int number = Integer.parseInt(attributes.getValue("Number"));
        // The count never shrinks, so pages 3, 1, 5 leave it at 5.
        item.pageCount = Math.max(item.pageCount, number);
        return number;
    }
}
