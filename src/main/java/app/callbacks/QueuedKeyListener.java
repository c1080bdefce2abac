/*
 * SAX end-of-text callback that writes element text into the key of one LibraryItem given at
 * construction.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class QueuedKeyListener implements EndTextElementListener {

    public final LibraryItem holder;


    public QueuedKeyListener(LibraryItem holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // The raw text is stored untrimmed and overwrites any earlier key.
        holder.key = body;
    }
}
