package app.feed;

/** Told by ResultCallback that a result came in. */
public interface ResultHandler {
    /**
     * Called without arguments; the result itself is not passed along.
     */
    void handleResult();
}
