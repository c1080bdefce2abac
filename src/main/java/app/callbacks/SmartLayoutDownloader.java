/*
 * The item's smart-layout part, writing to the item's smart layout file, which clearDownloadState
 * also deletes.
 */
package app.callbacks;

import java.io.File;

public class SmartLayoutDownloader extends MyLibraryItemDownloader.ItemDownloader {
    public final MyLibraryItemDownloader owner;

    public SmartLayoutDownloader(MyLibraryItemDownloader outer, int flagMask, boolean lazy, int priority, int estimatedSize) {
        outer.super(flagMask, lazy, priority, estimatedSize);
        owner = outer;
    }

    @Override
    public File getFile() {
        return owner.item.getSmartLayoutFile();
    }
}
