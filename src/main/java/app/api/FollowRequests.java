package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetworkClient;

import logging.AppLog;

/** A request to follow or unfollow a topic for the user of a service. */
public final class FollowRequests {
    public final Service service;
    public final String topic;
    public final String action;

    private FollowRequests(Service service, String topic, String action) {
        this.service = service;
        this.topic = topic;
        this.action = action;
    }

    /**
     * Stores the arguments as given; nothing is checked or sent until execute is called.
     */
    public static FollowRequests create(Service service, String topic, String action) {
        return new FollowRequests(service, topic, action);
    }

    /** Sends the request in the background; a failure is logged. */
    public void execute() {
        // Each call starts its own thread, so the caller never waits and the response is dropped.
        new Thread(() -> {
            try {
                NetworkClient.get(action, service, "topic", topic);
            } catch (Exception e) {
                AppLog.e("FollowRequests", String.valueOf(e));
            }
        }).start();
    }
}
