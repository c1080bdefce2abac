/*
 * SAX end-of-text callback that stores element text with all whitespace removed as the text of one
 * LibraryItem given at construction.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class QueuedTextListener implements EndTextElementListener {

    public final LibraryItem holder;


    public QueuedTextListener(LibraryItem holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Inner whitespace goes too: " a\tb " becomes "ab".
        holder.text = body.replaceAll("\\s", "");
    }
}
