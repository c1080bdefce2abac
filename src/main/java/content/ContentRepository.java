/*
 * Bundles the shared store, subscription cache, search repository, coroutine contexts and
 * configuration given to its constructor into final public fields. It has no behaviour of its own,
 * so callers read these fields directly.
 */
package content;

import cache.SubscriptionCache;
import config.AppConfig;
import coroutines.CoroutineContextProvider;
import search.SearchRepository;
import shared.SharedStore;

/** The app's content, over the shared store, the subscriptions and search; one for the whole graph. */
public final class ContentRepository {

    public final SharedStore sharedStore;
    public final SubscriptionCache subscriptions;
    public final SearchRepository search;
    public final CoroutineContextProvider coroutines;
    public final AppConfig settings;

    /**
     * Stores each argument as given; none is checked for null.
     */
    public ContentRepository(SharedStore sharedStore, SubscriptionCache subscriptions, SearchRepository search,
            CoroutineContextProvider coroutines, AppConfig settings) {
        this.sharedStore = sharedStore;
        this.subscriptions = subscriptions;
        this.search = search;
        this.coroutines = coroutines;
        this.settings = settings;
    }
}
