package navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.Service;

import app.di.AppHolder;

import payment.PaymentConfirmationController;

/** Opens the app's screens. */
public class Navigator {

    /** Opens the confirmation of a pending payment (see payment.PaymentResult.toBundle). */
    public void openPaymentConfirmation(RouterFragment routerFragment, Bundle payment) {
        routerFragment.getRouter().pushController(RouterTransaction.with(new PaymentConfirmationController(payment)));
    }

    /** Goes back to the router's root screen. */
    public void openRoot(Router router, boolean animated) {
        router.popToRoot();
    }

    /** Opens a web page of the service in the browser. */
    public void openWebPage(Router router, Service service, boolean inApp, String url) {
        Context context = router != null && router.getActivity() != null ? router.getActivity() : AppHolder.get().context;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The arguments of an issue's screen: the publication's title and cid, the issue's date and key. */
    public Bundle createIssueArgs(String title, String cid, String date, String issueKey, boolean fromFeed) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cid", cid);
        args.putString("date", date);
        args.putString("issueKey", issueKey);
        args.putBoolean("fromFeed", fromFeed);
        return args;
    }

    /** Opens an issue's screen; the screen that it opens is issue 7's (openNewspaper). */
    public void openIssue(Router router, Bundle args, int requestCode) {
    }

    /** Finds the app's navigator from a context. */
    public static final class Locator {
        public static Navigator fromContext(Context context) {
            return AppHolder.get().getNavigator();
        }
    }
}
