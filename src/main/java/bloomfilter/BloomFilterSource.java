/*
 * Serves both ends of the loader's stream. On subscription it runs a get-bloom-filter request
 * whose bf element listener emits parsed filters, then completes. As a consumer it stores each
 * filter into the owning loader, so the last one emitted wins.
 */
package bloomfilter;

import app.di.AppHolder;

import com.evsanor.pressreader.android.core.net.ApiRequest;

import filters.BloomFilter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public final class BloomFilterSource implements ObservableOnSubscribe, Consumer {
    public final BloomFilterLoader owner;

    public BloomFilterSource(BloomFilterLoader owner, int ignored) { this.owner = owner; }

    @Override
    public void accept(Object t) {
        // The cast is unchecked, so a value that is not a BloomFilter throws ClassCastException.
        owner.filter = (BloomFilter) t;
    }

    @Override
    public void subscribe(ObservableEmitter source) throws Exception {
        ApiRequest bloomFilterRequest = new ApiRequest("get-bloom-filter", false, false);
        bloomFilterRequest.useCache = false;
        bloomFilterRequest.rootElement.getChild("bf").setEndTextElementListener(new BloomFilterElementListener(owner, source));
        bloomFilterRequest.execute(AppHolder.get().getServiceManager().getCurrentService());
        source.onComplete();
    }
}
