package analytics;

/** The names of a tracked event: what happened, to what, on which screen. */
public final class Tracking {

    /**
     * Holds only the enums; no instance is ever made.
     */
    private Tracking() {
    }

    public enum Event {
        PersonalizationCompleted
    }

    public enum Action {
        Presented
    }

    public enum Screen {
        Publications
    }
}
