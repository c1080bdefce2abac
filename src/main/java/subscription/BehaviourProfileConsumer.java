/*
 * Adapts one RxJava Consumer to both outcomes of the profile fetch, handing the value to
 * SubscriptionPresenter.continuePurchase with the presenter, view and flow given at construction.
 */
package subscription;

import android.view.View;

import io.reactivex.functions.Consumer;

import purchase.PurchaseFlow;

/** Goes on with a purchase once the behaviour profile is fetched (0) or failed (1). */
public final class BehaviourProfileConsumer implements Consumer<Object> {
    public final SubscriptionPresenter presenter;
    public final View view;
    public final PurchaseFlow flow;
    public final int kind;

    public BehaviourProfileConsumer(SubscriptionPresenter presenter, View view, PurchaseFlow flow, int kind) {
        this.presenter = presenter;
        this.view = view;
        this.flow = flow;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        // Kind 0 passes the value as the profile; any other kind casts it to Throwable, which
        // fails on a value that is not a throwable.
        if (kind == 0) {
            presenter.continuePurchase(view, flow, result, null);
        } else {
            presenter.continuePurchase(view, flow, null, (Throwable) result);
        }
    }
}
