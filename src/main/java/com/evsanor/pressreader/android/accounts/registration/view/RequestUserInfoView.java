package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.yumasunandroid.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import app.main.MainActivity;
import signin.SignInResult;

/**
 * The user-info form that a dialog asks for, with a Google sign-in: the screen that shows the form
 * starts the sign-in and hands its result back through activityResultHandler.
 */
public class RequestUserInfoView extends BaseUserInfoView {

    /**
     * The request code of the Google sign-in; results with any other code are left alone.
     */
    public static final int REQUEST_GOOGLE_SIGN_IN = 9001;

    /** Takes an activity's result for the form. */
    public interface ActivityResultHandler {
        void handleResult(int requestCode, Intent data);
    }

    /** A Google sign-in's result goes to the presenter's login; other results are not the form's. */
    public final ActivityResultHandler activityResultHandler = (requestCode, data) -> {
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // Account and status go together, so a failed or cancelled status reaches the
            // presenter too.
            presenter.signIn(new SignInResult(result.getSignInAccount(), result.getStatus()));
        }
    };

    public RequestUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViewById(R.id.user_info_google).setOnClickListener(v -> {
            // A new sign-in intent on each click.
            Intent intent = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent();
            // The dialog's screen starts it, so that the result comes back to that screen.
            for (RouterTransaction transaction : ((MainActivity) context).getDialogRouter().getBackstack()) {
                // Only the controller showing this form starts the sign-in; if none matches, the
                // click does nothing. The cast of the context throws unless it is a MainActivity.
                if (transaction.controller().getView() == this) {
                    transaction.controller().startActivityForResult(intent, REQUEST_GOOGLE_SIGN_IN);
                }
            }
        });
    }
}
