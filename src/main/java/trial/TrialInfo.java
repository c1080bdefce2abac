package trial;

/** A trial of a subscription, and whether the account may still start it. */
public class TrialInfo {
    /**
     * Fixed at construction; a changed availability needs a new instance.
     */
    private final boolean available;

    public TrialInfo(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
