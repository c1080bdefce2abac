package account;

import androidx.lifecycle.ViewModel;

/** The view model of the user's account: the app's one user session. */
public final class AccountViewModel extends ViewModel {

    /**
     * Set once by the constructor; the view model never replaces the session.
     */
    public final UserSession session;

    public AccountViewModel(UserSession session) {
        this.session = session;
    }
}
