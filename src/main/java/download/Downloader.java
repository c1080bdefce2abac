package download;

/**
 * A download that reports its end to a callback: the URL of what it fetched, or a failure.
 */
public class Downloader {
    public interface Callback {
        /**
         * Gets the URL that was fetched. onFailure carries no reason.
         */
        void onSuccess(String url);

        void onFailure();
    }
}
