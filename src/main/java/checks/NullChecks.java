package checks;

/** Parameter checks and equality as Kotlin code compiles them, for the value classes that use them. */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Equality of boxed values: two nulls are equal, doubles compare as Double.equals does. */
    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal and a null never equals a value; otherwise first's equals decides.
        // For Doubles, 0.0 and -0.0 differ and NaN equals NaN.
        return first == null ? second == null : first.equals(second);
    }
}
