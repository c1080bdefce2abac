package signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

/**
 * Stand-in for Google's sign-in service (the account chooser of Play services), a sign-in
 * provider not rebuilt here: it answers a sign-in intent as the service does, with the account
 * chosen (its id made from the email) or with the status of a sign-in that failed.
 */
public final class GoogleSignInService {

    private GoogleSignInService() {
    }

    /** The answer when the user chose the account. */
    public static Intent chosen(String email, String givenName, String familyName) {
        String id = Integer.toHexString(email.hashCode());
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, givenName + " " + familyName,
                givenName, familyName, null, Long.MAX_VALUE, id, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The answer when the sign-in failed with the status code. */
    public static Intent failed(int statusCode) {
        return new Intent().putExtra("googleSignInStatus", new Status(statusCode));
    }
}
