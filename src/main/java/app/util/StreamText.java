package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads streams as text. */
public final class StreamText {

    private StreamText() {
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static StringBuilder readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new StringBuilder(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
