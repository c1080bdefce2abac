package localization;

import java.util.HashSet;
import java.util.Set;

/** The languages the server names as its defaults (language parts only, such as "en"). */
public final class LocaleHelper {
    /**
     * Volatile, so a set swapped in on one thread is seen on the others.
     */
    public static volatile Set<String> defaultLanguages = new HashSet<>();

    private LocaleHelper() {
    }
}
