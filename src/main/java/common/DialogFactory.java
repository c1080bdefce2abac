package common;

import android.app.Activity;
import android.app.AlertDialog;

/** Makes the app's dialogs. */
public class DialogFactory {

    /** A dialog telling of an error, closed by its OK button. */
    public AlertDialog createErrorDialog(Activity activity, String title, String message) {
        // The dialog is built on the activity, so that activity must still be showing when the
        // dialog is shown.
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, dialogs.Dialogs.dismissListener).create();
    }
}
