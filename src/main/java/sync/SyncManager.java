package sync;

import java.util.ArrayList;
import java.util.List;

/** The items being carried over to another service; instance is set while a sync runs. */
public class SyncManager {
    public static final SyncManager EMPTY = new SyncManager();
    public static SyncManager instance;

    public final List<SyncItem> items = new ArrayList<>();

    /**
     * Adds are serialized on this manager, so concurrent adds lose no items.
     */
    public synchronized void add(SyncItem item) {
        items.add(item);
    }
}
