package article;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/** A section of an issue; an article read from an issue has one, a feed article none. */
public class Section {
    public LibraryItem issue;

    /** The issue in the library that the section belongs to. */
    public LibraryItem toLibraryItem() {
        // Null when no issue is set.
        return issue;
    }
}
