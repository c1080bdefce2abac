package content;

/** Features that the app turns on. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isCollectionsAvailable() {
        // Collections are always off, so every caller gets false.
        return false;
    }
}
