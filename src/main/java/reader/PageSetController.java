package reader;

/** The reader's page sets: how many pages it lays out side by side (0 for the device's default). */
public final class PageSetController {
    /**
     * Static, so one mode holds for every reader in the process.
     */
    public static int layoutMode;

    private PageSetController() {
    }
}
