package cache;

/** Flags of the app's caches that tasks set and clear. */
public final class CacheFlags {

    /** True while the cached responses are being refreshed. */
    public static volatile boolean refreshing;

    /**
     * No instances; the flag lives on the class.
     */
    private CacheFlags() {
    }
}
