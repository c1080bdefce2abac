package auth;

import com.evsanor.pressreader.android.core.Service;

/** Posted when a service's account signs in or out; the service tells whether it is authorized. */
public class LoginEvent {
    public final Service account;

    public LoginEvent(Service account) {
        this.account = account;
    }
}
