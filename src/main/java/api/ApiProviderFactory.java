/*
 * Serves as a provider for a Clock, a Logger or a SearchViewModel2, picked by its id, with the
 * four providers taken by position and cast in get(). The two helpers set ids 0 and 1 and place
 * the providers so that each lands where its constructor expects it. For example, createLogger
 * puts the clock second, and get() casts the second provider to Clock.
 */
package api;

import android.content.Context;

import javax.inject.Provider;

import app.di.AppHolder;
import app.feed.SearchViewModel2;
import app.search.SearchHistory;
import com.evsanor.pressreader.android.core.Logger;
import config.AppConfig;
import config.Clock;
import config.Dispatcher;
import http.HttpConfig;

/** Hands out a new instance of one type per call, chosen by id, made with the four providers it is given. */
@SuppressWarnings("rawtypes")
public final class ApiProviderFactory implements Provider {

    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final int id;

    public ApiProviderFactory(Provider first, Provider second, Provider third, Provider fourth, int id) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.id = id;
    }

    public static ApiProviderFactory createClock(Provider<Context> context, Provider<AppConfig> settings,
            Provider<HttpConfig> http, Provider<Dispatcher> dispatcher) {
        return new ApiProviderFactory(context, settings, http, dispatcher, 0);
    }

    public static ApiProviderFactory createLogger(Provider<Context> context, Provider<Clock> clock,
            Provider<Dispatcher> dispatcher, Provider<AppConfig> settings) {
        return new ApiProviderFactory(context, clock, dispatcher, settings, 1);
    }

    @Override
    public Object get() {
        // Id 0 gives a Clock and id 4 a SearchViewModel2; every other id, such as the 1 from
        // createLogger, falls to Logger.
        switch (id) {
            case 4: // app.feed.SearchViewModel2
                // Id 4 uses only the fourth provider, as the ApiClient; its search history reads
                // the preferences of the app's settings.
                return new SearchViewModel2(new app.search.SearchRepository(new SearchHistory(AppHolder.get().getSettings().preferences)),
                        (ApiClient) fourth.get());
            case 0: // config.Clock
                return new Clock((Context) first.get(), (AppConfig) second.get(), (HttpConfig) third.get(), (Dispatcher) fourth.get());
            default: // com.evsanor.pressreader.android.core.Logger (1)
                return new Logger((Context) first.get(), (Clock) second.get(), (Dispatcher) third.get(), (AppConfig) fourth.get());
        }
    }
}
