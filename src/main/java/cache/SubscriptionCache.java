/*
 * Holds one pending subscription lookup per service id in a concurrent map, and drops a service's
 * entry by that id.
 */
package cache;

import io.reactivex.Single;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriptionCache {

    /**
     * Cached subscription lookups keyed by service id.
     */
    public final ConcurrentHashMap<Long, Single<List<Subscription>>> subscriptionsByService =
            new ConcurrentHashMap<>();

    public final long getServiceId(Service service) {
        return service.id;
    }

    /**
     * Removal goes through getServiceId, so it uses the same id key as the map; a missing key is
     * ignored.
     */
    public final void removeService(Service service) {
        subscriptionsByService.remove( getServiceId(service) );
    }
}
