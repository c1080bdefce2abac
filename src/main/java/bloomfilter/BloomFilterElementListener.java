/*
 * Turns the text of a finished XML element into a BloomFilter and pushes it to an RxJava emitter;
 * a body that fails parsing is printed and emits nothing.
 */
package bloomfilter;

import android.sax.EndTextElementListener;

import filters.BloomFilter;
import filters.FilterEncoding;

import io.reactivex.ObservableEmitter;

import java.io.InvalidObjectException;

public class BloomFilterElementListener implements EndTextElementListener {
    public final ObservableEmitter<BloomFilter> emitter;

    public BloomFilterElementListener(BloomFilterLoader filterLoader, ObservableEmitter<BloomFilter> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void end(String body) {
        try {
            // Decoding runs before parsing, so parse receives the decoded form rather than the raw
            // element text.
            emitter.onNext(BloomFilter.parse(FilterEncoding.decode(body)));
        } catch (InvalidObjectException e) {
            e.printStackTrace();
        }
    }
}
