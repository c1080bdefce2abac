/*
 * Serves as a provider that builds either a ContentRepository or a Pager, picked by the id each
 * static helper sets. The helpers fix both the id and the order of the five providers. get() casts
 * each provider's value by its position, so a provider in the wrong place fails with a
 * ClassCastException only when get() runs.
 */
package api;

import android.content.Context;

import javax.inject.Provider;

import cache.SubscriptionCache;
import content.ContentRepository;
import coroutines.CoroutineContextProvider;
import search.SearchRepository;
import shared.SharedStore;
import com.evsanor.pressreader.android.core.Logger;
import config.AppConfig;
import config.Dispatcher;

/** Hands out a new instance of one type per call, chosen by id, made with the five providers it is given. */
@SuppressWarnings("rawtypes")
public final class ApiFactory implements Provider {

    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    /**
     * Fixed at construction; it alone decides what get() builds.
     */
    public final int id;

    public ApiFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, int id) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.id = id;
    }

    public static ApiFactory createPager(Provider<Context> context, Provider<Logger> logger, Provider<Dispatcher> dispatcher,
            Provider<AppConfig> settings, Provider<SubscriptionCache> subscriptions) {
        return new ApiFactory(context, logger, dispatcher, settings, subscriptions, 0);
    }

    public static ApiFactory createContentRepository(Provider<SharedStore> sharedStore, Provider<SubscriptionCache> subscriptions,
            Provider<SearchRepository> search, Provider<CoroutineContextProvider> coroutines, Provider<AppConfig> settings) {
        return new ApiFactory(sharedStore, subscriptions, search, coroutines, settings, 1);
    }

    @Override
    public Object get() {
        // Only id 1 gives a ContentRepository; any other id, such as the 0 that createPager sets,
        // falls to Pager.
        switch (id) {
            case 1: // content.ContentRepository
                // Each call asks every provider for its value again and builds a new object;
                // nothing is kept between calls.
                return new ContentRepository((SharedStore) first.get(), (SubscriptionCache) second.get(),
                        (SearchRepository) third.get(), (CoroutineContextProvider) fourth.get(), (AppConfig) fifth.get());
            default: // api.Pager (0)
                return new Pager((Context) first.get(), (Logger) second.get(), (Dispatcher) third.get(),
                        (AppConfig) fourth.get(), (SubscriptionCache) fifth.get());
        }
    }
}
