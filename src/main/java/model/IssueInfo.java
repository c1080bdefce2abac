package model;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/** What opening an issue needs to know of it: the library item, and whether its files are local. */
public class IssueInfo {

    public final LibraryItem item;
    public final boolean local;

    public IssueInfo(LibraryItem item, boolean local) {
        this.item = item;
        this.local = local;
    }

    /**
     * Read from the item on each call rather than kept separately.
     */
    public String getId() {
        return item.issueId;
    }
}
