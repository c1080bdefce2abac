package purchase;

/** A way to buy a subscription. */
public class PurchaseOption {
    /**
     * Starts null; nothing in this class sets it.
     */
    public String associatedSubscriptionBehaviourProfileName;
}
