/*
 * Parses the text of a SAX date element into the issue date of the downloader's item. Kind 0 reads
 * a plain yyyy-MM-dd date. Any other kind reads a UTC timestamp with milliseconds and also stores
 * it in the shared holder. A plain date that ends after a timestamp therefore leaves the timestamp
 * in place, while a timestamp that parses replaces any earlier date.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import common.ParseState;

public final class DateElementListener implements EndTextElementListener {

    /**
     * Selects the branch in end: 0 for the plain date, any other value for the UTC timestamp.
     */
    public final int kind;
    public final MyLibraryItemDownloader target;
    public final ParseState<Date> holder;

    @Override
    public final void end(final String text) {
        switch (kind) {
            case 0:
                final MyLibraryItemDownloader mlid = target;
                // the plain date is only used when no UTC timestamp was parsed
                if (holder.value == null) {
                    try {
                        mlid.item.issueDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                .parse(text);
                    } catch (ParseException e) {
                        // On malformed text the stack trace is printed and issueDate keeps its
                        // earlier value.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                final MyLibraryItemDownloader mlid2 = target;
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    // The Z is quoted, so it is matched only as a literal character; without this
                    // zone the time would be read in the device's default zone.
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));

                    mlid2.item.issueDate = format
                            .parse(text);
                    // A non-null holder is the signal that the kind 0 branch checks.
                    holder.value = mlid2.item.issueDate;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
        }
    }

    public DateElementListener(MyLibraryItemDownloader target, ParseState<Date> holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }
}
