package dialogs;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.Controller;

import controller.DialogSizeProvider;

/** Sizes the screens shown as dialogs: each takes the size it asks for, centred over the app. */
public final class DialogUtils {

    /** The layout style of a dialog centred over the app's screens. */
    public static final int STYLE_DIALOG = 0;

    private DialogUtils() {
    }

    /** Sizes the dialog's view; before the view exists, once it is attached. */
    public static <T extends Controller & DialogSizeProvider> void updateDialogSize(T controller) {
        View view = controller.getView();
        if (view == null) {
            // Without a view there is no size to start from, so the sizing is retried once the
            // controller is attached.
            controller.addLifecycleListener(new Controller.LifecycleListener() {
                @Override
                public void postAttach(@NonNull Controller attached, @NonNull View attachedView) {
                    // The listener is removed first, so each wait sizes the dialog only once.
                    attached.removeLifecycleListener(this);
                    updateDialogSize(controller);
                }
            });
            return;
        }
        // Starts from the view's current size. calculateDialogSize may overwrite it or leave it as
        // it is.
        Point size = new Point(view.getWidth(), view.getHeight());
        controller.calculateDialogSize(STYLE_DIALOG, size);
        // Gravity CENTER places the dialog in the middle of its parent at the chosen size.
        view.setLayoutParams(new FrameLayout.LayoutParams(size.x, size.y, Gravity.CENTER));
    }
}
