/*
 * SAX end-of-text callback that is bound to one LibraryItem at construction and sets its available
 * flag, which is true only for the exact text "1".
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class QueuedAvailableListener implements EndTextElementListener {

    public final LibraryItem holder;


    public QueuedAvailableListener(LibraryItem holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // There is no null check, so the item passed in must not be null.
        holder.available = "1".equals(body);
    }
}
