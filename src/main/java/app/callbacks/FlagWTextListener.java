/*
 * SAX end-of-text listener that sets flagW on the library item currently held by the parse state.
 * Only the exact text "1" yields true, nothing happens while no item is held, and the
 * LibraryManager argument is ignored.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class FlagWTextListener implements EndTextElementListener {
    public final ParseState<LibraryItem> holder;

    @SuppressWarnings("unused")
    public FlagWTextListener(LibraryManager libraryManager, ParseState<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        if (holder.value != null) {
            holder.value.flagW = "1".equals(body);
        }
    }
}
