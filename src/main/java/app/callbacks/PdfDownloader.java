/*
 * The item's PDF part, writing to the item's PDF file; outer.super binds it to the given
 * MyLibraryItemDownloader, also kept as owner.
 */
package app.callbacks;

import java.io.File;

public class PdfDownloader extends MyLibraryItemDownloader.ItemDownloader {
    public final MyLibraryItemDownloader owner;

    public PdfDownloader(MyLibraryItemDownloader outer, int flagMask, boolean lazy, int priority, int estimatedSize) {
        outer.super(flagMask, lazy, priority, estimatedSize);
        owner = outer;
    }

    @Override
    public File getFile() {
        return owner.item.getPdfFile();
    }
}
