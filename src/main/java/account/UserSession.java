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
    /** Whether the reader shows its pages without its bars. */
    public boolean fullScreen;

    /** Whether the user may read the publication's issues in full: a signed-in user may. */
    public boolean hasAccess(String cid) {
        // The cid is not read, so every publication gets the same answer: true exactly when
        // loggedIn is set.
        return loggedIn;
    }

    public Service getService() {
        // Reads the holder on each call, so it follows whichever service is current.
        return ServiceHolder.get();
    }
}
