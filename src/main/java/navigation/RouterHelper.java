package navigation;

import android.os.Bundle;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import registration.RequestUserInfoFragment;

/** Shows the app's dialog screens on a router (MainActivity's dialog router). */
public class RouterHelper {

    /**
     * Shows the user-info form (registration.RequestUserInfoFragment) with the given arguments on
     * the router and answers it, so that its caller can become its target; nothing without a
     * router. The request code (-1: none) is not used.
     */
    public Controller showDialog(Router router, Bundle args, int requestCode) {
        // Without a router nothing is shown and null is answered, so callers must allow for null.
        if (router == null) {
            return null;
        }
        // A new form is made on each call, and it gets the arguments as given.
        Controller dialog = new RequestUserInfoFragment(args);
        router.pushController(RouterTransaction.with(dialog));
        return dialog;
    }
}
