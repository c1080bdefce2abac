package controller;

import android.graphics.Point;

/** A screen shown as a dialog that tells the dialog's size (see dialogs.DialogUtils). */
public interface DialogSizeProvider {

    /** Sets the size's x and y to the dialog's width and height, or leaves them as passed in. */
    void calculateDialogSize(int layoutStyle, Point size);
}
