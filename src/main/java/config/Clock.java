/*
 * Holds the context, app configuration, HTTP configuration and dispatcher passed to its
 * constructor, each in a final public field set once.
 */
package config;

import android.content.Context;

import http.HttpConfig;

/** The app's clock, as the object graph provides it. */
public final class Clock {

    public final Context context;
    public final AppConfig settings;
    public final HttpConfig http;
    public final Dispatcher dispatcher;

    public Clock(Context context, AppConfig settings, HttpConfig http, Dispatcher dispatcher) {
        this.context = context;
        this.settings = settings;
        this.http = http;
        this.dispatcher = dispatcher;
    }
}
