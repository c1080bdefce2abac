package reporting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics service that takes the app's named events, which can't be had here:
 * logged events wait until flush, which records them, in order, in sent. Nothing leaves the device.
 */
public final class Analytics {

    private static final Analytics instance = new Analytics();

    private final List<Event> pending = new ArrayList<>();
    public final List<Event> sent = new CopyOnWriteArrayList<>();

    public static Analytics getInstance() {
        return instance;
    }

    public synchronized void logEvent(String name, Map<String, String> params) {
        pending.add(new Event(name, params));
    }

    public synchronized void flush() {
        sent.addAll(pending);
        pending.clear();
    }

    /** An event: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }
}
