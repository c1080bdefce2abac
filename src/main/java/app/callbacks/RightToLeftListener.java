/*
 * SAX end-of-text callback that sets rightToLeft on one LibraryItem given at construction.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class RightToLeftListener implements EndTextElementListener {

    public final LibraryItem holder;


    public RightToLeftListener(LibraryItem holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // Exact, case-sensitive match on "true"; "True" or "1" give false.
        holder.rightToLeft = "true".equals(body);
    }
}
