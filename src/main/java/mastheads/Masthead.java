package mastheads;

/** A publication's masthead images, by their ids at the image server. */
public class Masthead {
    public String whiteImageId;
    public String colorImageId;

    /** The URLs of masthead images at the server. */
    public static final class UrlBuilder {
        private UrlBuilder() {
        }

        /** The URL of the image of the given id at the given height in pixels. */
        public static io.reactivex.Single<String> request(String imageId, int height) {
            // fromCallable builds the URL only on subscription, on the subscriber's thread; the
            // height is sent as decimal text.
            return io.reactivex.Single.fromCallable(() -> com.evsanor.pressreader.android.core.net.NetworkClient.url("masthead", "id", imageId, "height", String.valueOf(height)));
        }
    }
}
