package api;

import android.content.Context;

import javax.inject.Provider;

import cache.SubscriptionCache;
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

    @Override
    public Object get() {
        switch (id) {
            default: // api.Pager (0)
                return new Pager((Context) first.get(), (Logger) second.get(), (Dispatcher) third.get(),
                        (AppConfig) fourth.get(), (SubscriptionCache) fifth.get());
        }
    }
}
