package cache;

import android.util.LruCache;

/** The app's shared in-memory caches, emptied together when the content they hold changes. */
public final class CacheManager {

    private static final CacheManager instance = new CacheManager();

    /**
     * Each cache holds at most 50 entries, one unit per entry since sizeOf is not overridden. The
     * least recently used entries go first.
     */
    public final LruCache<String, Object> firstCache = new LruCache<>(50);
    public final LruCache<String, Object> secondCache = new LruCache<>(50);
    public final LruCache<String, Object> thirdCache = new LruCache<>(50);

    public static CacheManager getInstance() {
        return instance;
    }
}
