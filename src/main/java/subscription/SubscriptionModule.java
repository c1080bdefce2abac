package subscription;

/** The module of the user's subscriptions. */
public final class SubscriptionModule {
}
