package filters;

import android.util.Base64;

/** The text form in which the server sends a filter: base64. */
public final class FilterEncoding {

    private FilterEncoding() {
    }

    public static byte[] decode(String body) {
        // Throws IllegalArgumentException for text that is not valid base64.
        return Base64.decode(body, Base64.DEFAULT);
    }
}
