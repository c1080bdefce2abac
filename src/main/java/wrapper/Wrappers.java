package wrapper;

/** Wraps a value so that it is handed on as it is, then read back with unwrap(). */
public final class Wrappers {

    /**
     * Only static use; no instances.
     */
    private Wrappers() {
    }

    public static Wrapper wrap(Object value) {
        return new Wrapper(value);
    }

    public static final class Wrapper {
        /**
         * May be null; unwrap hands back exactly what wrap was given.
         */
        private final Object value;

        Wrapper(Object value) {
            this.value = value;
        }

        public Object unwrap() {
            return value;
        }
    }
}
