/*
 * Sets the library item's issue id to the text of the element this listener ends, replacing any
 * earlier value.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class QueuedIssueIdListener implements EndTextElementListener {

    public final LibraryItem target;


    public QueuedIssueIdListener(LibraryItem target) {
        this.target = target;
    }


    @Override
    public void end(String body) {
        target.issueId = body;
    }
}
