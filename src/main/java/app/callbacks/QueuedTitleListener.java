/*
 * SAX end-of-text callback that copies element text into name of one LibraryItem given at
 * construction.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class QueuedTitleListener implements EndTextElementListener {

    public final LibraryItem holder;


    public QueuedTitleListener(LibraryItem holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Writes name, the same field QueuedNameListener fills, so whichever element ends last
        // decides the item's name.
        holder.name = body;
    }
}
