package common;

/**
 * What a view model shows of a request: not started (Idle), under way (Loading), its data
 * (Success), nothing found (Empty) or an error message for the user (Error).
 */
public abstract class Resource<T> {

    public final T data;

    /**
     * Package-private, so subclasses come only from this package.
     */
    Resource(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * The data is kept, so old data can stay on screen while loading.
     */
    public Loading<T> toLoading() {
        return new Loading<>(data);
    }

    /** A failure with the message, in place of this state, that keeps the data given. */
    public Error<T> toFailure(String message, boolean isCancelable, T data, boolean unused) {
        // The last flag is ignored, and this state's own data is replaced by the data given.
        return new Error<>(message, isCancelable, data);
    }

    /** The same state with other data; Idle and Empty carry none. */
    public <R> Resource<R> withData(R data) {
        // Only Loading, Success and Error carry the new data.
        if (this instanceof Loading) {
            return new Loading<>(data);
        } else if (this instanceof Success) {
            return new Success<>(data);
        } else if (this instanceof Error) {
            // The message and the cancel flag are kept; only the data changes.
            return new Error<>(((Error<T>) this).message, ((Error<T>) this).isCancelable, data);
        }
        // Any other subclass becomes Empty here.
        return this instanceof Idle ? new Idle<>() : new Empty<>();
    }

    public static final class Idle<T> extends Resource<T> {
        public Idle() {
            super(null);
        }
    }

    public static final class Loading<T> extends Resource<T> {
        public Loading() {
            super(null);
        }

        public Loading(T data) {
            super(data);
        }

        /** The form the Java callers use; the flag and mask take their defaults. */
        public Loading(T data, boolean unused, int mask) {
            super(data);
        }
    }

    public static final class Success<T> extends Resource<T> {
        public Success(T data) {
            super(data);
        }

        /** The form the Java callers use; the flag and mask take their defaults. */
        public Success(T data, boolean unused, int mask) {
            super(data);
        }
    }

    public static final class Empty<T> extends Resource<T> {
        public Empty() {
            super(null);
        }
    }

    public static final class Error<T> extends Resource<T> {
        public final String message;
        public final boolean isCancelable;

        /**
         * An error with no data.
         */
        public Error(String message, boolean isCancelable) {
            this(message, isCancelable, null);
        }

        public Error(String message, boolean isCancelable, T data) {
            super(data);
            this.message = message;
            this.isCancelable = isCancelable;
        }

        /** The form the Java callers use; data is given, the flag and mask take their defaults. */
        public Error(String message, boolean isCancelable, T data, boolean unused, int mask) {
            this(message, isCancelable, data);
        }
    }
}
