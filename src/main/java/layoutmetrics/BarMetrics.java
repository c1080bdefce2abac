package layoutmetrics;

import app.ui.utils.UiUtilsKt;

/** The heights of the reader's bars, in pixels: the toolbar and the bottom bar are 56dp each. */
public final class BarMetrics {

    private BarMetrics() {
    }

    public static int toolbarHeight() {
        // 56dp is converted to pixels at each call.
        return UiUtilsKt.getDp(56);
    }

    public static int bottomBarHeight() {
        return UiUtilsKt.getDp(56);
    }
}
