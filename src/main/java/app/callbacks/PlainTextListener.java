/*
 * SAX end-of-text callback that stores element text with all whitespace removed as plainText of
 * the LibraryItem held in the shared ParseState.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class PlainTextListener implements EndTextElementListener {

    public final ParseState holder;


    public PlainTextListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // All whitespace is removed, not just the ends: "a b\nc" becomes "abc".
        if (holder.value != null) {
            ((LibraryItem) holder.value).plainText = body.replaceAll("\\s", "");
        }
    }
}
