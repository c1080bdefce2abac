/*
 * Starts a purchase with the stored activity and origin, passing the fetched profile on to
 * PurchaseFlow.start; the flow reports back through a SubscriptionCallback, which sets purchased.
 */
package subscription;

import android.app.Activity;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

import purchase.PurchaseFlow;

/** Offers subscriptions and goes on to buy one. */
public class SubscriptionPresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Activity activity;
    public String origin;
    public Boolean purchased;

    public void continuePurchase(View view, PurchaseFlow flow, Object profile, Throwable error) {
        flow.start(activity, origin, false, profile, new SubscriptionCallback(this));
    }
}
