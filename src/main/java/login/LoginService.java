package login;

import com.evsanor.pressreader.android.core.Service;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import account.UserSession;
import app.di.AppHolder;
import bus.EventBus;
import events.LoginEvent;
import signin.SignInResult;

/**
 * The login flow: a sign-in result that succeeded signs its account in to the current service (the
 * session takes the account's id, the service is authorized, the trackers are told) and a
 * LoginEvent is posted. A failed result signs nobody in.
 */
public final class LoginService {

    private LoginService() {
    }

    public static GoogleSignInAccount signIn(SignInResult result) throws ApiException {
        GoogleSignInAccount account = result.account;
        // A failed status, or a success with no account, throws with the result's status before
        // anything is changed.
        if (!result.getStatus().isSuccess() || account == null) {
            throw new ApiException(result.getStatus());
        }
        AppHolder holder = AppHolder.get();
        UserSession session = holder.getUserSession();
        Service service = session.getService();
        // The id is stored on the session first, because the trackers and the posted event both
        // take it from there.
        session.userId = account.getId();
        session.loggedIn = true;
        service.authorized = true;
        holder.analyticsService.setUserId(session.userId);
        EventBus.instance.post(new LoginEvent(service, session));
        return account;
    }
}
