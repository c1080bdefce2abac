package com.google.android.gms.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Analytics, an analytics service that can't be had here: the trackers it makes
 * record each hit they send, in order, in hits (one per app). Nothing leaves the device.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    public final List<Map<String, String>> hits = new CopyOnWriteArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }
}
