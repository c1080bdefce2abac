package stats;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The stats' date format ("2024-03-05 14:07", US locale), one per thread. */
public final class DateFormatCache {

    /**
     * SimpleDateFormat is not thread-safe, hence one instance per thread.
     */
    public static final ThreadLocal<SimpleDateFormat> LOCAL_FORMAT =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US));

    private DateFormatCache() {
    }
}
