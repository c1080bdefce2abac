/*
 * SAX end-of-text callback that copies element text into the key of the LibraryItem held in the
 * shared ParseState, when one is held.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class KeyListener implements EndTextElementListener {

    public final ParseState holder;


    public KeyListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // The text is stored untrimmed, and a later key element on the same item overwrites it.
        if (holder.value != null) {
            ((LibraryItem) holder.value).key = body;
        }
    }
}
