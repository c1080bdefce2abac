/*
 * Supplies a new ResponseCache on each get call; SingletonHolder keeps one shared factory.
 */
package cache;

public final class ResponseCacheFactory implements javax.inject.Provider {
    @Override
    public Object get() {
        return new ResponseCache();
    }

    public static final class SingletonHolder {
        public static final ResponseCacheFactory INSTANCE = new ResponseCacheFactory();
    }
}
