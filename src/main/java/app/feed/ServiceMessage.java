package app.feed;

/** A one-shot message of the service selection to the user. */
public abstract class ServiceMessage {

    /** The service can't be used: shown as an error. */
    public static final class ShowError extends ServiceMessage {
    }
}
