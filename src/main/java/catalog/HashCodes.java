package catalog;

import java.util.List;

/** Folds a list's hash into a running hash code. */
public final class HashCodes {
    private HashCodes() {
    }

    /** (hash + the list's hash, 0 for null) times factor. */
    public static int combine(List<?> list, int hash, int factor) {
        // With hash 3, a list hash of 4 and factor 31, the result is 217. Overflow wraps as int
        // arithmetic does.
        return (hash + (list == null ? 0 : list.hashCode())) * factor;
    }
}
