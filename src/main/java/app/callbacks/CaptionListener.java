/*
 * SAX end-of-text callback that copies element text into the caption of the LibraryItem held in
 * the shared ParseState, when one is held.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class CaptionListener implements EndTextElementListener {

    public final ParseState holder;


    public CaptionListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Text is stored as received, whitespace included, and replaces any earlier caption on the
        // same item.
        if (holder.value != null) {
            ((LibraryItem) holder.value).caption = body;
        }
    }
}
