/*
 * The item's thumbnail part, writing to the item's thumbnail file, which refreshItem deletes when
 * the expunge id changes.
 */
package app.callbacks;

import java.io.File;

public class ThumbnailDownloader extends MyLibraryItemDownloader.ItemDownloader {

    public final MyLibraryItemDownloader owner;

    public ThumbnailDownloader(MyLibraryItemDownloader outer, int flagMask, boolean lazy, int priority, int estimatedSize) {
        outer.super(flagMask, lazy, priority, estimatedSize);
        owner = outer;
    }

    @Override
    public File getFile() {
        return owner.item.getThumbnailFile();
    }
}
