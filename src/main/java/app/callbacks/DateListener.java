/*
 * SAX end-of-text callback that parses element text as a year-month-day date and stores it in the
 * date of the LibraryItem held in the shared ParseState.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import common.ParseState;

public class DateListener implements EndTextElementListener {

    public final ParseState holder;


    public DateListener(LibraryManager library, ParseState holder) {
        this.holder = holder;
    }


    @Override
    public void end(String body) {
        // There is no null check here, so holder.value must hold a LibraryItem when this element
        // ends; a new formatter for each call means no SimpleDateFormat instance is shared.
        try {
            ((LibraryItem) holder.value).date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
        } catch (ParseException e) {
            // For text that does not begin with a year-month-day date, the stack trace is printed
            // and date keeps its earlier value.
            e.printStackTrace();
        }
    }
}
