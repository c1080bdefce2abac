package auth;

/** Posted when the user's status changes; value is one of the {@link status.StatusType} values. */
public class StatusEvent {
    /**
     * A plain string; nothing here checks it against the StatusType values.
     */
    public final String value;

    public StatusEvent(String value) {
        this.value = value;
    }
}
