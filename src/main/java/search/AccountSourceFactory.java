package search;

import javax.inject.Provider;

import account.UserSession;
import app.di.AppHolder;

/** Provider of the account source: the app's one user session, which the service locator holds. */
public final class AccountSourceFactory implements Provider<UserSession> {

    @Override
    public UserSession get() {
        // The session is looked up on each call rather than kept, so the holder decides which one
        // is answered.
        return AppHolder.get().getUserSession();
    }

    public static final class InstanceHolder {
        public static final AccountSourceFactory INSTANCE = new AccountSourceFactory();
    }
}
