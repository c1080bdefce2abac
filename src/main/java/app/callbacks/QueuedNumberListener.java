/*
 * SAX end-of-text callback that parses element text as an integer into the number of one
 * LibraryItem given at construction.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class QueuedNumberListener implements EndTextElementListener {

    public final LibraryItem holder;


    public QueuedNumberListener(LibraryItem holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Integer.valueOf throws NumberFormatException on empty text or surrounding spaces,
        // because whitespace is not stripped first.
        holder.number = Integer.valueOf(body);
    }
}
