package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when a service's subscriptions have changed. */
public class SubscriptionChangedEvent {
    public final Service service;

    public SubscriptionChangedEvent(Service service) {
        // The service is stored as given, including null.
        this.service = service;
    }
}
