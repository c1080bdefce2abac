/*
 * SAX end-of-text callback that sets the enabled flag on the LibraryItem held in the shared
 * ParseState, when an item is held.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class EnabledFlagListener implements EndTextElementListener {

    public final ParseState holder;


    public EnabledFlagListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Boolean.parseBoolean gives true for "true" in any case, and "1" gives false, which is
        // the reverse of the "1" flag listeners.
        if (holder.value != null) {
            ((LibraryItem) holder.value).enabled = Boolean.parseBoolean(body);
        }
    }
}
