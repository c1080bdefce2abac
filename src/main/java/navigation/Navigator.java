package navigation;

import android.os.Bundle;

import com.bluelinelabs.conductor.RouterTransaction;

import payment.PaymentConfirmationController;

/** Opens the app's screens. */
public class Navigator {

    /** Opens the confirmation of a pending payment (see payment.PaymentResult.toBundle). */
    public void openPaymentConfirmation(RouterFragment routerFragment, Bundle payment) {
        routerFragment.getRouter().pushController(RouterTransaction.with(new PaymentConfirmationController(payment)));
    }
}
