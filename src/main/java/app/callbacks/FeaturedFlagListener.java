/*
 * SAX end-of-text callback that sets the featured flag on the LibraryItem held in the shared
 * ParseState, and skips the text while the holder is empty.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class FeaturedFlagListener implements EndTextElementListener {

    public final ParseState holder;


    public FeaturedFlagListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // True only for the exact text "1"; "true" or " 1" give false.
        if (holder.value != null) {
            ((LibraryItem) holder.value).featured = "1".equals(body);
        }
    }
}
