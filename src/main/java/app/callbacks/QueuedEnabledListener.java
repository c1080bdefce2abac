/*
 * SAX end-of-text callback that is bound to one LibraryItem and sets its enabled flag from the
 * element text.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class QueuedEnabledListener implements EndTextElementListener {

    public final LibraryItem holder;


    public QueuedEnabledListener(LibraryItem holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // parseBoolean gives true for "true" in any case; "1" gives false.
        holder.enabled = Boolean.parseBoolean(body);
    }
}
