package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when a service's user profile has been updated. */
public class UserInfoUpdatedEvent {
    public final Service service;

    public UserInfoUpdatedEvent(Service service) {
        // The service is stored as given, including null.
        this.service = service;
    }
}
