/*
 * SAX end-of-text callback that counts matching elements by incrementing the Integer kept in a
 * shared ParseState; the element text itself is ignored.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import common.ParseState;

public class CounterListener implements EndTextElementListener {

    public final ParseState holder;


    public CounterListener(LibraryItem item, ParseState counter) {
        this.holder = counter;
    }


    @Override
    public void end(String body) {
        // holder.value must already hold an Integer, because unboxing null throws; 2 becomes 3.
        holder.value = ((Integer) holder.value + 1);

    }
}
