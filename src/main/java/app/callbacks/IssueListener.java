/*
 * SAX end-of-text callback that fills both the issue text and the issue date of the LibraryItem
 * held in the shared ParseState, when an item is held.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import formatting.DateFormatter;

import common.ParseState;

public class IssueListener implements EndTextElementListener {

    public final ParseState holder;


    public IssueListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // issue keeps the raw text, while issueDate stores DateFormatter.parse's reading of that
        // same text, so both fields come from one element.
        if (holder.value != null) {
            ((LibraryItem) holder.value).issue = body;
            ((LibraryItem) holder.value).issueDate = DateFormatter.parse(body);
        }
    }
}
