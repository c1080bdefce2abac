package navigation;

import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.publications.list.PublicationsSearchController;

import payment.PaymentConfirmationController;

/** Opens the app's screens. */
public class Navigator {

    /** Opens the confirmation of a pending payment (see payment.PaymentResult.toBundle). */
    public void openPaymentConfirmation(RouterFragment routerFragment, Bundle payment) {
        routerFragment.getRouter().pushController(RouterTransaction.with(new PaymentConfirmationController(payment)));
    }

    /** Opens the search of the filter's publications. */
    public void showSearch(Router router, NewspaperFilter filter) {
        Bundle args = new Bundle();
        args.putSerializable("filter", filter);
        router.pushController(RouterTransaction.with(new PublicationsSearchController(args)));
    }
}
