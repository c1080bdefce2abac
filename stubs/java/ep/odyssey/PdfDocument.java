package ep.odyssey;

import android.graphics.Bitmap;

/**
 * Stand-in for the reader's PDF renderer (a native engine that can't be had here): no document is
 * ever open, so isPDFSupported() is false and the library downloads the word index in place of the
 * first page. Only the members that the library's downloader calls.
 */
public class PdfDocument {

    public static boolean isPDFSupported() {
        return false;
    }

    public int getPageCount() {
        return 0;
    }

    public float getWidth(int page) {
        return 0;
    }

    public float getHeight(int page) {
        return 0;
    }

    public boolean renderPageToBitmapWithBackground(Bitmap bitmap, int page, float scaleX, float scaleY, int background) {
        return false;
    }
}
