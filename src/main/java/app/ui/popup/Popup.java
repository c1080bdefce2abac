/*
 * Builds and shows a drop-down window. A caller gets an instance from newBuilder, sets the
 * content, the gravity and anchorView, then calls show.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A menu dropped from an anchor view. */
public class Popup {
    public final Context context;
    public View anchorView;
    public View content;
    public int gravity;
    public PopupWindow window;

    private Popup(Context context) {
        this.context = context;
    }

    public static Popup newBuilder(Context context) {
        return new Popup(context);
    }

    public void setContent(View content) {
        this.content = content;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show() {
        // Each call makes a new window the size of the content and keeps it in window, replacing
        // any window held before.
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // anchorView has no setter, so it is assigned directly before this call; the window drops
        // from the anchor with zero offsets, aligned by gravity.
        window.showAsDropDown(anchorView, 0, 0, gravity);
    }
}
