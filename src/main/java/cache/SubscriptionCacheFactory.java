/*
 * Supplies a new SubscriptionCache on each get call; SingletonHolder keeps one shared factory
 * instance.
 */
package cache;

public final class SubscriptionCacheFactory implements javax.inject.Provider {
    @Override
    public Object get() {
        return new SubscriptionCache();
    }

    public static final class SingletonHolder {
        public static final SubscriptionCacheFactory INSTANCE = new SubscriptionCacheFactory();
    }

}
