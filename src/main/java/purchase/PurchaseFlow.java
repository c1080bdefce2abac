package purchase;

import android.app.Activity;

import subscription.SubscriptionCallback;

/** Buys a subscription; no billing service is here, so a purchase ends unpaid. */
public class PurchaseFlow {

    public void start(Activity activity, String origin, boolean withOptions, Object profile, SubscriptionCallback callback) {
        // Always answers unpaid at once; none of the arguments are used.
        callback.onResult(false);
    }
}
