package events;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/** Posted when a library item's download data changed: the parts (flags) that did, or -1 for its activation data. */
public class LibraryItemUpdatedEvent {
    public final LibraryItem item;
    /**
     * -1 has every bit set, so test for it before reading the bits of single parts.
     */
    public final int flags;
    public final Object extra;

    public LibraryItemUpdatedEvent(LibraryItem item, int flags, Object extra) {
        this.item = item;
        this.flags = flags;
        this.extra = extra;
    }
}
