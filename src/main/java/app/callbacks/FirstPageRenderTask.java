/*
 * Renders page 1 of the item's document into cached PNG bitmaps through
 * MyLibraryItemDownloader.cachePageBitmap, at zooms derived from the screen size. The first bitmap
 * fits the page width to the screen's short side. On screens of size class 3 or more a second,
 * larger one follows, and its zoom depends on whether the user session has access to the item's
 * cid. The reader is released on every exit path.
 */
package app.callbacks;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import common.TaskRunner;
import app.di.AppHolder;
import ep.odyssey.DocumentReader;
import ep.odyssey.PdfDocument;
import layoutmetrics.BarMetrics;
import app.ui.utils.UiUtilsKt;

public class FirstPageRenderTask extends TaskRunner.Task {
    public final MyLibraryItemDownloader downloader;

    public FirstPageRenderTask(MyLibraryItemDownloader downloader, String tag) {
        super(tag);
        this.downloader = downloader;
    }

    @Override
    public void run() {
        DocumentReader renderer = null;
        try {
            if (downloader.item.isFirstPageRendered()) {
                return;
            }
            renderer = new DocumentReader(downloader.item, false);
            PdfDocument doc = renderer.getDocument(1);
            if (doc == null || doc.getPageCount() < 1)
                return;

            Context context = AppHolder.getInstance().context;
            final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            int pageWidth = (int) doc.getWidth(1);
            int pageHeight = (int) doc.getHeight(1);

            if (pageWidth <= 0 || pageHeight <= 0) {
                return;
            }

            int bottomInset = UiUtilsKt.getNavigationBarHeight(context);
            // heightPixels excludes the navigation bar, so it is added back before taking the
            // short side. For example, 1080x2220 with a 120px bar gives min(2340, 1080) = 1080,
            // and a 600-wide page gets zoom 1.8, cached as page-180.
            int newWidth = Math.min(metrics.heightPixels + bottomInset, metrics.widthPixels);
            float zoom = newWidth / (float) pageWidth;
            MyLibraryItemDownloader.cachePageBitmap(downloader, zoom, renderer);

            // Re-checked after the first bitmap; if the item now reports rendered, the larger
            // bitmap is skipped.
            if (downloader.item.isFirstPageRendered()) {
                return;
            }

            if (UiUtilsKt.getScreenSizeClass() >= 3) {
                if (AppHolder.getInstance().getUserSession().hasAccess(downloader.item.getCid())) {
                    // With access the page width is fitted to the long side; in the example, 2340
                    // / 600 gives zoom 3.9.
                    zoom = Math.max(metrics.heightPixels + bottomInset, metrics.widthPixels) / (float) pageWidth;
                } else {
                    int bottomExtra = !AppHolder.getInstance().getUserSession().fullScreen
                            ? BarMetrics.toolbarHeight() + bottomInset + BarMetrics.bottomBarHeight() + UiUtilsKt.getStatusBarHeight(context)
                            : 0;
                    // Takes the smaller of two zooms: one fits the page height into the short side
                    // less the bar heights (zero in full screen), the other fits two page widths
                    // across the long side.
                    zoom = Math.min((float) (Math.min(metrics.heightPixels + bottomInset, metrics.widthPixels) - bottomExtra) / pageHeight,
                            (float) Math.max(metrics.heightPixels + bottomInset, metrics.widthPixels) / (pageWidth * 2));
                }
                MyLibraryItemDownloader.cachePageBitmap(downloader, zoom, renderer);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (renderer != null) {
                renderer.release();
            }
        }
    }
}
