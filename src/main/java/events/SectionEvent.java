package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when a section of the app can't be shown for a service. */
public class SectionEvent {
    public final Service service;

    /**
     * The service is stored as given, including null.
     */
    public SectionEvent(Service service) {
        this.service = service;
    }
}
