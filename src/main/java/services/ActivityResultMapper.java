package services;

import al.v_2;

import android.content.Context;
import android.os.Bundle;

import app.di.AppHolder;
import bus.EventBus;
import events.ActionResult;
import functions.CapturedValueFunction;
import navigation.RouterFragment;
import payment.PaymentResult;

/**
 * Maps a payment result to a stream, routing pending payments through a confirmation screen first.
 */
public final class ActivityResultMapper implements dl.h_2 {

    public final int type;
    public final Context context;

    public ActivityResultMapper(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0: {
                Context activity = this.context;
                PaymentResult result = (PaymentResult) obj;
                nm.h_2.e(activity, "$activity");
                nm.h_2.e(result, "result");
                // A pending payment opens the confirmation screen and then waits for the next
                // ActionResult on the bus instead of returning at once.
                if (result.pending) {
                    Bundle bundle = result.toBundle();
                    AppHolder.getInstance().getNavigator().openPaymentConfirmation(RouterFragment.Companion.from(activity), bundle);
                    // Type 0 turns the action result into a payment response, where success gives
                    // status "ok" and failure gives null.
                    return EventBus.instance.observe(ActionResult.class).h().r(ResponseMapper.threeDsMapper).C(wl.a_2.c);
                }
                // A completed payment is emitted straight away with its data.
                return v_2.q(result.data);
            }
            default: {
                Context activity = this.context;
                PaymentResult result = (PaymentResult) obj;
                nm.h_2.e(activity, "$activity");
                nm.h_2.e(result, "result");
                if (result.pending) {
                    Bundle bundle = result.toBundle();
                    AppHolder.getInstance().getNavigator().openPaymentConfirmation(RouterFragment.Companion.from(activity), bundle);
                    // Unlike type 0, this branch returns the original result once the confirmation
                    // finishes, whatever the action result was.
                    return EventBus.instance.observe(ActionResult.class).h().r(new CapturedValueFunction(result)).C(wl.a_2.c);
                }
                return v_2.q(result.data);
            }
        }
    }
}
