package expunges;

import android.sax.Element;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.List;

/** Collects the ids of the item's expunged content that the Expunge children of the element list. */
public class ExpungesParser {
    public final LibraryItem item;
    public final List<String> expunges = new ArrayList<>();

    public ExpungesParser(LibraryItem item, String namespace, Element element) {
        this.item = item;
        // Adds each Expunge's text as that element ends, so ids keep document order, duplicates
        // included.
        element.getChild(namespace, "Expunge").setEndTextElementListener(expunges::add);
    }
}
