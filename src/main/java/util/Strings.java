package util;

import kotlin.collections.CollectionsKt;

/** Text helpers. */
public final class Strings {

    private Strings() {
    }

    /** The items' texts joined with ", ", as Kotlin's joinToString does by default. */
    public static String joinToString(Iterable<?> items) {
        // A limit of -1 means no limit, so "..." never appears.
        return CollectionsKt.joinToString(items, ", ", "", "", -1, "...", null);
    }
}
