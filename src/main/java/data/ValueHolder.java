package data;

/** A value that may be missing (null), as a stream item. */
public class ValueHolder<T> {
    /**
     * May be null. It is wrapped because RxJava stream items themselves can never be null.
     */
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
