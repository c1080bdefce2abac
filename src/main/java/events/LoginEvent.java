package events;

import com.evsanor.pressreader.android.core.Service;

import account.UserSession;

/**
 * Posted when the user has signed in to a service: the service (also read as the account, whose
 * authorized flag tells the sign-in) and the user's session.
 */
public class LoginEvent {
    public final Service service;
    public final Service account;
    public final UserSession session;

    public LoginEvent(Service service, UserSession session) {
        this.service = service;
        // Account and service are the same object, so either name gives the same service.
        this.account = service;
        this.session = session;
    }
}
