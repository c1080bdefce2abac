package settings;

/** Whether the regions picked in the publications' filter narrow every search. */
public final class FilterSettings {
    /**
     * Starts false, so the picked regions narrow no search until it turns true.
     */
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
