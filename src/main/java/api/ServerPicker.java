package api;

import java.util.concurrent.atomic.AtomicReference;

/** The server host picked for the requests that can go to any of several. */
public final class ServerPicker {
    public static final ServerPicker INSTANCE = new ServerPicker();
    /**
     * Static and atomic, so all threads share one selection. It starts as null.
     */
    public static final AtomicReference<String> selection = new AtomicReference<>();

    private ServerPicker() {
    }
}
