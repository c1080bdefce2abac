package accounts;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.evsanor.yumasunandroid.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import login.LoginService;
import services.ServiceHolder;
import services.ServiceMapper;
import signin.SignInResult;

/**
 * The user-info form's presenter: fills the form from the current service's profile, signs the
 * user in with a sign-in result (login.LoginService), and sends the form to the server, whose
 * answer becomes the service's profile (services.ServiceMapper, type 4).
 */
public class UserInfoPresenter {

    private BaseUserInfoView view;

    /**
     * Attach a view before signIn or save, which use it with no null check.
     */
    public void attach(BaseUserInfoView view) {
        this.view = view;
        Service service = ServiceHolder.get();
        // With no service, or a service without a profile yet, the form is left as it is.
        if (service != null && service.userInfo != null) {
            view.fill(service.userInfo.toJson());
        }
    }

    /** A signed-in account fills the fields it knows; a failed sign-in shows its status. */
    public void signIn(SignInResult result) {
        try {
            GoogleSignInAccount account = LoginService.signIn(result);
            JsonObject info = new JsonObject();
            info.addProperty("FirstName", account.getGivenName());
            info.addProperty("LastName", account.getFamilyName());
            info.addProperty("Email", account.getEmail());
            // Clears an earlier failure's message before the known fields are filled in.
            view.showError(null);
            view.fill(info);
        } catch (ApiException e) {
            // The message carries the status code's name from CommonStatusCodes, not the raw
            // number.
            view.showError(view.getContext().getString(R.string.sign_in_failed,
                    CommonStatusCodes.getStatusCodeString(e.getStatusCode())));
        }
    }

    /** Sends the fields (name, value pairs); the server's error message is shown in the form. */
    public void save(String... values) {
        // Read once here, so the request and the mapper use the same service even if the holder
        // changes meanwhile.
        Service service = ServiceHolder.get();
        // The request runs on an io thread, and the view is touched only on the main thread.
        Single.fromCallable(() -> NetworkClient.get("user-info", service, values))
                .subscribeOn(Schedulers.io())
                .map(new ServiceMapper(service, 4))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> view.onSaved(), e -> view.showError(((Throwable) e).getMessage()));
    }
}
