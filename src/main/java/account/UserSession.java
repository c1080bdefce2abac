package account;

import com.evsanor.pressreader.android.core.Service;

import services.ServiceHolder;

/**
 * The user's session: the signed-in user's id (null before a sign-in), whether the user is signed
 * in, and the current service.
 */
public class UserSession {
    public String userId;
    public boolean loggedIn;

    public Service getService() {
        return ServiceHolder.get();
    }
}
