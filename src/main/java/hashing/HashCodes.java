package hashing;

/** Hash code steps of value classes. */
public final class HashCodes {

    private HashCodes() {
    }

    /** Adds the text's hash code to the running hash, then multiplies by the factor. */
    public static int combine(String text, int hash, int factor) {
        // Overflow wraps as int arithmetic does, and a null text throws.
        return (hash + text.hashCode()) * factor;
    }
}
