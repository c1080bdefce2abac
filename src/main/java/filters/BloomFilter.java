package filters;

import java.io.InvalidObjectException;
import java.nio.charset.StandardCharsets;

import app.ui.utils.UiUtilsKt;

/**
 * A Bloom filter as the server sends it: the bit count (4 bytes, big-endian), the hash count (1
 * byte), then the bits, lowest bit of each byte first. An item's bits are the app's MurmurHash2
 * (UiUtilsKt.hashBytes) of its UTF-8 bytes with seeds 0 to hash count - 1, modulo the bit count.
 */
public final class BloomFilter {

    private final int bitCount;
    private final int hashCount;
    private final byte[] bits;

    private BloomFilter(int bitCount, int hashCount, byte[] bits) {
        this.bitCount = bitCount;
        this.hashCount = hashCount;
        this.bits = bits;
    }

    /** Reads a filter; a header that does not match the length of the bits is refused. */
    public static BloomFilter parse(byte[] data) throws InvalidObjectException {
        // Five bytes is the header alone, so shorter data cannot hold a filter.
        if (data == null || data.length < 5) {
            throw new InvalidObjectException("Bloom filter too short");
        }
        // Big-endian, so the bytes 00 00 01 00 give a bit count of 256.
        int bitCount = ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
        int hashCount = data[4] & 0xff;
        // The bits must fill exactly the bytes they need: 10 bits need (10 + 7) / 8 = 2 bytes. A
        // count of zero or less would make the modulo in contains unusable.
        if (bitCount <= 0 || hashCount == 0 || data.length - 5 != (bitCount + 7) / 8) {
            throw new InvalidObjectException("Bloom filter header does not match its bits");
        }
        byte[] bits = new byte[data.length - 5];
        System.arraycopy(data, 5, bits, 0, bits.length);
        return new BloomFilter(bitCount, hashCount, bits);
    }

    /** False when the item was surely not put in; true when it probably was. */
    public boolean contains(String item) {
        byte[] bytes = item.getBytes(StandardCharsets.UTF_8);
        for (int seed = 0; seed < hashCount; seed++) {
            // floorMod keeps the index in 0 to bitCount - 1, even when the hash is negative.
            int bit = Math.floorMod(UiUtilsKt.hashBytes(bytes, bytes.length, seed), bitCount);
            // Lowest bit first, so bit 10 is in byte 1 under mask 1 << 2.
            if ((bits[bit / 8] & (1 << (bit % 8))) == 0) {
                return false;
            }
        }
        return true;
    }
}
