package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evsanor.pressreader.android.core.net.NetworkClient;

import java.io.InputStream;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import mastheads.Masthead;

/** Loads a publication's masthead image from the server. */
public final class MastheadLoader {
    public static final Companion Companion = new Companion();

    private MastheadLoader() {
    }

    public static final class Companion {
        /** The masthead image of the given id at the given height in pixels, loaded in the background. */
        public Single<Bitmap> load(String imageId, int height) {
            return Masthead.UrlBuilder.request(imageId, height).map(url -> {
                // The stream is closed once decoded, also when decoding throws, and the failure
                // reaches the Single as an error.
                try (InputStream in = NetworkClient.open(url, null, null)) {
                    // An image that cannot be decoded gives null, which RxJava's map turns into an
                    // error.
                    return BitmapFactory.decodeStream(in);
                }
            }).subscribeOn(Schedulers.io());
        }
    }
}
