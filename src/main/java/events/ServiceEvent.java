package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when a service is to be left, such as when its user signs out. */
public class ServiceEvent {
    public final Service service;

    public ServiceEvent(Service service) {
        // The service is stored as given, including null.
        this.service = service;
    }
}
