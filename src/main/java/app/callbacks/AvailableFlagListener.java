/*
 * SAX end-of-text callback that sets the available flag on the LibraryItem held in the shared
 * ParseState, and skips text that ends while the holder is empty.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class AvailableFlagListener implements EndTextElementListener {

    public final ParseState holder;


    public AvailableFlagListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // The match is exact, so "1" is true and "yes", "true" or "1 " are false.
        if (holder.value != null) {
            ((LibraryItem) holder.value).available = "1".equals(body);
        }
    }
}
