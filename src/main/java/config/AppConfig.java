package config;

/** The app's build-time configuration: which parts are switched on. */
public class AppConfig {

    /**
     * The references are final, but the flags inside them can be changed.
     */
    public final Catalog catalog = new Catalog();
    public final Tracking tracking = new Tracking();
    public final Books books = new Books();
    public final Features features = new Features();
    public final Search search = new Search();
    public final General general = new General();

    public static class Catalog {
        /**
         * The catalog is on by default.
         */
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

    /** The search of a list keeps only its books and region, in a new filter. */
    public static class Features {
        public boolean isEnabled = false;
    }

    /** Whether a list's search may be narrowed to titles only. */
    public static class Search {
        public boolean titlesDisabled = false;
    }

    /** Whether continuing the onboarding first runs the app's start-up task again (AppHolder.getTaskRunner): off. */
    public static class General {
        public boolean enabled = false;
    }
}
