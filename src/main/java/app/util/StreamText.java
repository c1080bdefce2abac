package app.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads streams as text, and clears folders. */
public final class StreamText {

    private StreamText() {
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static StringBuilder readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new StringBuilder(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Deletes what the folder holds, folders within it included; the folder itself stays. */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    clearDirectory(file);
                }
                file.delete();
            }
        }
    }
}
