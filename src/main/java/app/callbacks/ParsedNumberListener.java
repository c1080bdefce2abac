/*
 * SAX end-of-text callback that parses element text as an int into parsedNumber of the LibraryItem
 * held in the shared ParseState, removing whitespace first.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class ParsedNumberListener implements EndTextElementListener {

    public final ParseState holder;


    public ParsedNumberListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Every whitespace character is removed before parsing, so "1 024" gives 1024; any other
        // non-digit still makes parseInt throw.
        if (holder.value != null) {
            ((LibraryItem) holder.value).parsedNumber = Integer.parseInt(body.replaceAll("\\s", ""));
        }
    }
}
