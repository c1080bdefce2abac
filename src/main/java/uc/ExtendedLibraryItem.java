package uc;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/** A library item that the download manager keeps apart from the others (see download.DownloadManager). */
public class ExtendedLibraryItem extends LibraryItem {
}
