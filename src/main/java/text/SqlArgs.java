package text;

/** Builds SQL text from a clause and a value. */
public final class SqlArgs {

    private SqlArgs() {
    }

    public static String concat(String clause, long value) {
        // The long appends as digits: ("id=", 42) gives "id=42".
        return clause + value;
    }
}
