package app.callbacks;

import android.sax.EndTextElementListener;

/**
 * Sets the item's layout version and can reset its download state when the version changes.
 */
public final class LayoutVersionListener implements EndTextElementListener {

    /**
     * Its item is updated in place; clearDownloadState runs only when refreshOnChange is set.
     */
    public final MyLibraryItemDownloader target;
    public final boolean refreshOnChange;

    public LayoutVersionListener(MyLibraryItemDownloader target, boolean refreshOnChange) {
        this.target = target;
        this.refreshOnChange = refreshOnChange;
    }

    @Override
    public final void end(final String text) {
        // Read before the parse overwrites it; e.g. 3 then "4" resets downloads, 3 then "3" does
        // not. If the parse throws, version and hasLayout stay unchanged.
        final int oldValue = target.item.layoutVersion;
        // Non-numeric text throws here before the old value is compared.
        target.item.layoutVersion = Integer.parseInt(text);
        // An issue whose activation gives a layout version has a layout to download.
        target.item.hasLayout = true;
        // Only a changed value triggers the reset, so the same version arriving again keeps
        // existing downloads.
        if (refreshOnChange && oldValue != target.item.layoutVersion) target.clearDownloadState();
    }
}
