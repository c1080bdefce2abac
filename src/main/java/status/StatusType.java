package status;

/** The user's status as a {@link auth.StatusEvent} carries it. */
public enum StatusType {
    DEFAULT("default");

    /**
     * The string form the status event carries, e.g. "default".
     */
    public final String value;

    StatusType(String value) {
        this.value = value;
    }
}
