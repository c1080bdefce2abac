package data;

/** The items of a list that the user can act on. */
public final class Selection {

    private Selection() {
    }

    /** One item: whether its action (a download) can still be started. */
    public static final class Item {
        /**
         * Volatile, so a change made on one thread is seen on others. Every item starts enabled.
         */
        public volatile boolean enabled = true;
    }
}
