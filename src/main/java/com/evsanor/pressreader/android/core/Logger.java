/*
 * Holds the context, clock, dispatcher and app settings handed in by the object graph; all four
 * are final and set only in the constructor.
 */
package com.evsanor.pressreader.android.core;

import android.content.Context;

import config.AppConfig;
import config.Clock;
import config.Dispatcher;

/** The app's logger, as the object graph provides it. */
public final class Logger {

    public final Context context;
    public final Clock clock;
    public final Dispatcher dispatcher;
    public final AppConfig settings;

    public Logger(Context context, Clock clock, Dispatcher dispatcher, AppConfig settings) {
        this.context = context;
        this.clock = clock;
        this.dispatcher = dispatcher;
        this.settings = settings;
    }
}
