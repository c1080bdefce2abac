package items;

/** Wraps a value that a stream hands on. */
public class ItemWrapper {
    public final Value item;

    public ItemWrapper(Object value) {
        // The value is wrapped again, so readers take item.value.
        item = new Value(value);
    }

    public static class Value {
        public final Object value;

        Value(Object value) {
            this.value = value;
        }
    }
}
