package config;

/** The app's build-time configuration: which parts are switched on. */
public class AppConfig {

    public final Catalog catalog = new Catalog();
    public final Tracking tracking = new Tracking();
    public final Books books = new Books();

    public static class Catalog {
        public boolean enabled = true;
    }

    /** Books in the publications lists: the server serves none. */
    public static class Books {
        public boolean enabled = false;
    }

    /** Analytics: whether the tracker sends hits, and the analytics property they go to. */
    public static class Tracking {
        public boolean enabled = true;
        public String trackingId = "UA-0000000-1";
    }
}
