package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Wraps a sign-in account with its status; f() hands back the status, which may be null if
 * constructed so.
 */
public class SignInResult implements j5.d_2
{
    public GoogleSignInAccount account;
    public Status status;

    public SignInResult(GoogleSignInAccount account, Status status)
    {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status f() {
        return status;
    }
}
