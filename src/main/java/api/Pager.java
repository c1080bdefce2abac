/*
 * Holds the context, logger, dispatcher, settings and subscription cache it is built with, all in
 * final public fields set once by its one constructor; ApiFactory's id 0 builds it from five
 * providers in that order.
 */
package api;

import android.content.Context;

import cache.SubscriptionCache;
import com.evsanor.pressreader.android.core.Logger;
import config.AppConfig;
import config.Dispatcher;

/** Pages through the server's answers; one is shared by the whole graph. */
public final class Pager {

    public final Context context;
    public final Logger logger;
    public final Dispatcher dispatcher;
    public final AppConfig settings;
    public final SubscriptionCache subscriptions;

    public Pager(Context context, Logger logger, Dispatcher dispatcher, AppConfig settings, SubscriptionCache subscriptions) {
        this.context = context;
        this.logger = logger;
        this.dispatcher = dispatcher;
        this.settings = settings;
        this.subscriptions = subscriptions;
    }
}
