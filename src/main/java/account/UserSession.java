package account;

import com.evsanor.pressreader.android.core.Service;

import services.ServiceHolder;

/** The user's session: the signed-in user's id (null before a sign-in) and the current service. */
public class UserSession {
    public String userId;

    public Service getService() {
        return ServiceHolder.get();
    }
}
