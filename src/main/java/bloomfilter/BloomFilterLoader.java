/*
 * The constructor starts a background fetch of a Bloom filter on the IO scheduler, and filter
 * stays null until a filter has been emitted and stored.
 */
package bloomfilter;

import filters.BloomFilter;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

public class BloomFilterLoader {
    public BloomFilter filter;

    public BloomFilterLoader() {
        // Failures go to WIFI_SCAN_ERROR, whose type 0 branch logs them under the WifiScanner tag.
        new ObservableCreate<>(new BloomFilterSource(this, 0)).subscribeOn(Schedulers.io())
                .subscribe(new BloomFilterSource(this, 1), CallbackDispatcher.WIFI_SCAN_ERROR, Functions.EMPTY_ACTION,
                Functions.emptyConsumer());
    }

}
