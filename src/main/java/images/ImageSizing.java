package images;

/** The image sizes that the server renders: a wanted size is rounded up to the next of them. */
public final class ImageSizing {

    /**
     * These sizes must stay ascending, because the first size not below the request is taken.
     */
    private static final int[] SIZES = {50, 100, 150, 200, 300, 400, 600, 800, 1200};

    private ImageSizing() {
    }

    /** For example 120 gives 150; a size past the largest gives the largest. */
    public static int normalizeSize(int size) {
        for (int s : SIZES) {
            if (size <= s) {
                return s;
            }
        }
        return SIZES[SIZES.length - 1];
    }
}
