/*
 * A focusable popup window sized to wrap its content view and shown as a drop-down below a given
 * anchor view.
 */
package popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A menu dropped from an overflow button. */
public class OverflowPopup extends PopupWindow {

    public OverflowPopup(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
