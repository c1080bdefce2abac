package app.callbacks;

import android.sax.EndTextElementListener;

/**
 * Sets the item's refresh interval and can reset its download state when the interval changes.
 */
public final class RefreshIntervalListener implements EndTextElementListener {

    public final MyLibraryItemDownloader target;
    public final boolean refreshOnChange;

    public RefreshIntervalListener(MyLibraryItemDownloader target, boolean refreshOnChange) {
        this.target = target;
        this.refreshOnChange = refreshOnChange;
    }

    @Override
    public final void end(final String text) {
        final MyLibraryItemDownloader mlid = target;
        final boolean roc = refreshOnChange;
        final int oldValue = mlid.item.refreshInterval;
        // Non-numeric text throws here before the old value is compared.
        mlid.item.refreshInterval = Integer.parseInt(text);
        // An issue whose activation gives a layout version has a layout to download.
        mlid.item.hasLayout = true;
        // Only a changed value triggers the reset, so the same interval arriving again keeps
        // existing downloads.
        if (roc && oldValue != mlid.item.refreshInterval) mlid.clearDownloadState();
    }
}
