package app.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** Reads streams as text, clears folders, and checksums text. */
public final class StreamText {

    private StreamText() {
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static StringBuilder readAll(InputStream in) throws IOException {
        // Try-with-resources closes the stream even when reading fails.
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
                    // Emptied first, since a folder that still holds files is not deleted.
                    clearDirectory(file);
                }
                // A failed delete is ignored.
                file.delete();
            }
        }
    }

    /** The CRC32 of the text's UTF-8 bytes, in hex. */
    public static String computeCRC32(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        // The unsigned 32-bit value in hex, without leading zeros: e.g. 0x0000abcd gives "abcd".
        return Long.toHexString(crc.getValue());
    }
}
