/*
 * Reacts to update notifications in one of two ways, chosen at construction. For a download
 * service it reapplies the current feature flags. For a document reader activity it refreshes the
 * reader once the item is downloaded. The kind field selects the branch, and target holds the
 * object that branch casts, so the constructors pair the two.
 */
package download;

import android.app.Dialog;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.Objects;

import common.FeatureFlags;

import kotlin.jvm.internal.Intrinsics;

import qd.ReaderActivityRunnable;

import xa.UpdateNotifier;

public final class DownloadCallback
        implements UpdateNotifier.Listener {
    /**
     * Set to 0 with a download service and 1 with a reader activity; any non-zero value takes the
     * activity branch.
     */
    public final int kind;

    public final Object target;

    @Override
    public final void onResult(boolean state, boolean previousState) {
        switch (this.kind) {
            case 0:
                DownloadService downloadService = (DownloadService) this.target;
                Objects.requireNonNull(downloadService);
                downloadService.applyFeatureFlags(FeatureFlags.current());
                break;
            default:
                DocumentReaderActivity documentReaderActivity2 = (DocumentReaderActivity) this.target;
                Intrinsics.checkNotNullParameter(documentReaderActivity2, "this$0");
                // The updatingState flag makes a call made while this block is running skip it,
                // and finishing activities are skipped.
                if (!documentReaderActivity2.updatingState && !documentReaderActivity2.isFinishing()) {
                    documentReaderActivity2.updatingState = true;
                    LibraryItem item = documentReaderActivity2.mItem;
                    if (item == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mItem");
                        throw null;
                    }
                    // An item not yet downloaded gets a ReaderActivityRunnable with code 3 posted
                    // to the UI thread. Otherwise the page is restored only if a progress dialog
                    // exists, and that dialog is dismissed first.
                    if (!item.isDownloaded()) {
                        documentReaderActivity2.runOnUiThread(new ReaderActivityRunnable(documentReaderActivity2, 3));
                    } else {
                        Dialog dialog = documentReaderActivity2.progressDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                            BaseRenderView baseRenderView = documentReaderActivity2.renderView;
                            if (baseRenderView != null) {
                                LibraryItem currentItem = documentReaderActivity2.mItem;
                                if (currentItem == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mItem");
                                    throw null;
                                }
                                // Restores the page at pageNumber through the item's page layout.
                                baseRenderView.setCurrentPage(currentItem.pageLayout.findPage(documentReaderActivity2.pageNumber));
                            }
                        }
                    }
                    // Reset on both branches so the next notification can run the block.
                    documentReaderActivity2.updatingState = false;
                }
                break;
        }
    }

    public DownloadCallback(DownloadService downloadService) {
        this.kind = 0;
        this.target = downloadService;
    }

    public DownloadCallback(DocumentReaderActivity activity) {
        this.kind = 1;
        this.target = activity;
    }
}
