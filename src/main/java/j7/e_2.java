package j7;

/** The shared clock of {@link expiry.TtlChecker}: the system clock. */
public class e_2 {

    /**
     * Null until assigned.
     */
    public static e_2 b;

    public e_2(int kind) {
    }
}
