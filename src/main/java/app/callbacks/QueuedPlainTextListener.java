/*
 * SAX end-of-text callback that stores element text with all whitespace removed as plainText of
 * one LibraryItem given at construction.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class QueuedPlainTextListener implements EndTextElementListener {

    public final LibraryItem holder;


    public QueuedPlainTextListener(LibraryItem holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Every whitespace character is removed, so "x y" becomes "xy".
        holder.plainText = body.replaceAll("\\s", "");
    }
}
