/*
 * Records a part's byte counts as its download advances, then recomputes the whole item's
 * percentage from every part and pushes it to the library item.
 */
package app.callbacks;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import download.FileDownload;

public final class DownloadProgressListener implements FileDownload.ProgressListener {

  public final MyLibraryItemDownloader.ItemDownloader download;

  public DownloadProgressListener(MyLibraryItemDownloader.ItemDownloader download) {
    this.download = download;
  }

  @Override
  public final void onProgress(long done, long total) {
    download.bytesDone = done;
    download.bytesTotal = total;

    LibraryItem item = download.owner.item;
    item.updateProgress(download.owner.downloadProgress(), false);
  }
}
