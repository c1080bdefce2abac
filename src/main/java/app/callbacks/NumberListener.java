/*
 * SAX end-of-text callback that parses element text as an int into the number of the LibraryItem
 * held in the shared ParseState.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class NumberListener implements EndTextElementListener {

    public final ParseState holder;


    public NumberListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Integer.parseInt throws NumberFormatException on empty text, surrounding spaces or
        // values outside int range, and nothing here catches it.
        if (holder.value != null) {
            ((LibraryItem) holder.value).number = Integer.parseInt(body );
        }
    }
}
