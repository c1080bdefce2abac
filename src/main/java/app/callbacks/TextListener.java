/*
 * SAX end-of-text callback that stores element text with all whitespace removed as the text of the
 * LibraryItem held in the shared ParseState.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class TextListener implements EndTextElementListener {

    public final ParseState holder;


    public TextListener(LibraryManager library, ParseState state) {
        this.holder = state;
    }


    @Override
    public void end(String body) {
        // Text ending while no item is held is dropped. Otherwise every whitespace character is
        // removed, so "ab c\n" becomes "abc".
        if (holder.value != null) {
            ((LibraryItem) holder.value).text = body.replaceAll("\\s", "");
        }
    }
}
