package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Wraps a sign-in account with its status; getStatus() hands back the status, which may be null if
 * constructed so.
 */
public class SignInResult implements Result
{
    public GoogleSignInAccount account;
    public Status status;

    public SignInResult(GoogleSignInAccount account, Status status)
    {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
