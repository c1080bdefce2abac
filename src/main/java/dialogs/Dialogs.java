/*
 * One shared click listener that dismisses whichever dialog it is attached to.
 */
package dialogs;

import android.content.DialogInterface;

/** Shared dialog listeners. */
public final class Dialogs {
    public static final DialogInterface.OnClickListener dismissListener = (dialog, which) -> dialog.dismiss();

    private Dialogs() {
    }
}
