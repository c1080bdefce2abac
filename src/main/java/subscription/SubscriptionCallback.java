/*
 * Records a purchase flow's outcome by writing it into the presenter's purchased field,
 * overwriting any earlier result.
 */
package subscription;

/** The end of a purchase. */
public final class SubscriptionCallback {
    public final SubscriptionPresenter presenter;

    public SubscriptionCallback(SubscriptionPresenter presenter) {
        this.presenter = presenter;
    }

    public void onResult(boolean purchased) {
        presenter.purchased = purchased;
    }
}
