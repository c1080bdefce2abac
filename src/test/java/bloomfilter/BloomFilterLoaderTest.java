/*
 * Checks the app's Bloom filter: the one it loads from the server at start, and how
 * BloomFilterElementListener accepts or drops a filter body.
 */
package bloomfilter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.di.AppHolder;
import app.main.ServerApp;
import filters.BloomFilter;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class BloomFilterLoaderTest {

    @Test
    public void theAppLoadsTheServersFilter() {
        // The filter is loaded in the background after start and is null until then.
        ServerApp.await(() -> AppHolder.getInstance().bloomFilterLoader.filter != null);
        BloomFilter filter = AppHolder.getInstance().bloomFilterLoader.filter;
        for (String cid : new String[]{"ca01", "ca02", "us01", "us02", "gb01", "fr01", "de01"}) {
            assertTrue(cid, filter.contains(cid));
        }
        // A Bloom filter can report absent keys as present, so these two negatives hold for the
        // server's filter, not for every filter.
        assertFalse(filter.contains("jp01"));
        assertFalse(filter.contains("ca1"));
    }

    /**
     * Feeds the body to the listener's end and then completes; blockingFirst(null) turns a filter
     * the listener never emitted into null.
     */
    private static BloomFilter parse(String body) {
        return Observable.<BloomFilter>create(e -> {
            new BloomFilterElementListener(null, e).end(body);
            e.onComplete();
        }).blockingFirst(null);
    }

    @Test
    public void aFilterWhoseHeaderDoesNotMatchItsBitsIsDropped() {
        // 64 bits and 2 hashes need 8 bytes of bits; this body has one.
        assertNull(parse("AAAAQAIA"));
        assertNull(parse("AAAA"));
        // 8 bits, 1 hash, all set: anything is present.
        assertTrue(parse("AAAACAH/").contains("anything"));
    }
}
