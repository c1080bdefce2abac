package dates;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The app's date formats. */
public final class DateFormats {
    /** The form of an issue's date in its arguments. */
    public static final SimpleDateFormat issueDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /**
     * Never instantiated; the class only holds the shared format.
     */
    private DateFormats() {
    }
}
