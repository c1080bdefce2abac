package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when the user has signed in to a service. */
public class LoginEvent {
    public final Service service;

    public LoginEvent(Service service) {
        this.service = service;
    }
}
