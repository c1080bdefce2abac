/*
 * When its XML text element ends, sets flagG of the LibraryItem currently held in the shared
 * ParseState: true only for the text "1"; with no current item the text is dropped.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import common.ParseState;

public class MyLibraryFlagGListener implements EndTextElementListener {

    public final ParseState mylibraryRef;

    /**
     * The LibraryManager argument is not kept.
     */
    public MyLibraryFlagGListener(LibraryManager ignored, ParseState mylibraryRef) {
        this.mylibraryRef = mylibraryRef;
    }

    @Override
    public void end(String body) {
        Object lastEntry = mylibraryRef.value;
        if (lastEntry != null) {
            ((LibraryItem) lastEntry).flagG = "1".equals(body);
        }
    }
}
