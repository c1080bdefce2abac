/*
 * Sets the emailAllowed flag on the library item held in the shared parse state when a SAX text
 * element ends. Only the exact text "1" gives true.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import common.ParseState;

public class EmailAllowedListener implements EndTextElementListener {

    public final ParseState<LibraryItem> holder;

    public EmailAllowedListener(LibraryManager libraryManager, ParseState<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        // While no item is being parsed, the element text is ignored.
        if (holder.value != null) {
            holder.value.emailAllowed = "1".equals(body);
        }
    }
}
