package formatting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Reads the date and time of an issue as the server writes it, e.g. "2024-03-04T06:00:00". */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** The date, or null for a malformed text. */
    public static Date parse(String text) {
        try {
            // A new format on each call, because SimpleDateFormat is not thread-safe. The text is
            // read in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
