package loader;

/** Whether a load is running (cleared by app.callbacks.ActionDispatcher.STOP_LOADING). */
public final class LoadState {
    /**
     * Volatile, so a value set on one thread is seen on the others.
     */
    public static volatile boolean inProgress;

    private LoadState() {
    }
}
