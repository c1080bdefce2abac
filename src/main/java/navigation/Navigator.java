package navigation;

import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.publications.list.PublicationsListController;

import payment.PaymentConfirmationController;

/** Opens the app's screens. */
public class Navigator {

    /** Opens the confirmation of a pending payment (see payment.PaymentResult.toBundle). */
    public void openPaymentConfirmation(RouterFragment routerFragment, Bundle payment) {
        routerFragment.getRouter().pushController(RouterTransaction.with(new PaymentConfirmationController(payment)));
    }

    /** Opens the publications list of the filter: of held issues, or with titles only. */
    public void showPublications(Router router, boolean haveIssues, NewspaperFilter filter, boolean onlyTitles) {
        router.pushController(RouterTransaction.with(new PublicationsListController(publicationsArgs(filter, haveIssues, onlyTitles))));
    }

    /** Opens the search of the filter's publications: the search screen comes with issue 8, and the icon stays hidden until then. */
    public void showSearch(Router router, NewspaperFilter filter) {
    }

    public static Bundle publicationsArgs(NewspaperFilter filter, boolean haveIssues, boolean onlyTitles) {
        Bundle args = new Bundle();
        args.putSerializable("filter", filter);
        args.putBoolean("haveIssues", haveIssues);
        args.putBoolean("onlyTitles", onlyTitles);
        return args;
    }
}
