package images;

/** How an image is scaled. */
public final class ImageParams {
    /**
     * None is the only scale type this enum offers.
     */
    public enum ScaleType {
        None
    }
}
