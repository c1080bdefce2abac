package common;

/** Stands for "no value" in streams that can't carry null. */
public final class EmptyValue {
    /**
     * This is the only instance, so callers may compare by identity.
     */
    public static final EmptyValue INSTANCE = new EmptyValue();

    private EmptyValue() {
    }
}
