/*
 * SAX end-of-text callback that copies element text into the label of the LibraryItem held in the
 * shared ParseState, when one is held.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class LabelListener implements EndTextElementListener {

    public final ParseState holder;


    public LabelListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Text is kept as received, spaces included; a repeated label element overwrites it.
        if (holder.value != null) {
            ((LibraryItem) holder.value).label = body;
        }
    }
}
