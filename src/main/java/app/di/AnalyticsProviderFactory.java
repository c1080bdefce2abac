package app.di;

import java.util.Arrays;
import java.util.LinkedHashSet;

import javax.inject.Provider;

import app.analytics2.AnalyticsTracker;
import app.analytics2.ReaderEventListener;
import app.analytics2.ReaderEventListenerAggregator;
import config.AppConfig;
import modules.ServiceModule;
import state.AppState;

/**
 * Hands out the app's analytics: id 1 the tracker of search, sponsor and reader events
 * (analytics.Analytics), id 0 the service that hands each event to every tracker, that one among
 * them (analytics.AnalyticsService), with the service locator's user session and screen tracker.
 */
@SuppressWarnings("rawtypes")
public final class AnalyticsProviderFactory implements Provider {

    public final ServiceModule module;
    public final Provider<AppConfig> settings;
    public final int id;

    public AnalyticsProviderFactory(ServiceModule module, Provider<AppConfig> settings, int id) {
        this.module = module;
        this.settings = settings;
        this.id = id;
    }

    @Override
    public Object get() {
        // Any id other than 1, including 0, builds the aggregator.
        if (id == 1) {
            return new AnalyticsTracker(AppState.INSTANCE);
        }
        // Reads the holder's session, screen tracker and analytics, so AppHolder.init must already
        // have set the instance and its analytics.
        AppHolder holder = AppHolder.get();
        // LinkedHashSet keeps the trackers in this order and drops one listed twice.
        return new ReaderEventListenerAggregator(new LinkedHashSet<ReaderEventListener>(Arrays.asList(
                new app.analytics.AnalyticsTracker(holder.context, settings.get(), AppState.INSTANCE, holder.getUserSession()),
                holder.screenTracker, holder.analytics)));
    }
}
