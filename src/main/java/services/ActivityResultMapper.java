/*
 * Maps a payment result to a Single for the next step of a payment flow. A result that is not
 * pending passes its data straight through. A pending one opens the confirmation screen and then
 * waits for the first ActionResult on the event bus. The type code only chooses how that
 * ActionResult is mapped; the two paths are otherwise the same.
 */
package services;

import android.content.Context;
import android.os.Bundle;

import app.di.AppHolder;
import bus.EventBus;
import events.ActionResult;
import functions.CapturedValueFunction;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import navigation.RouterFragment;
import payment.PaymentResult;

public final class ActivityResultMapper implements Function {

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
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(result, "result");
                // The bundle carries the pending result to the confirmation screen, which is
                // opened from the given context.
                if (result.pending) {
                    Bundle bundle = result.toBundle();
                    AppHolder.getInstance().getNavigator().openPaymentConfirmation(RouterFragment.Companion.from(activity), bundle);
                    // firstOrError takes one ActionResult and fails if the bus ends without one;
                    // threeDsMapper turns it into a response whose status is ok or null.
                    return EventBus.instance.observe(ActionResult.class).firstOrError().map(ResponseMapper.threeDsMapper).subscribeOn(Schedulers.io());
                }
                return Single.just(result.data);
            }
            default: {
                Context activity = this.context;
                PaymentResult result = (PaymentResult) obj;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(result, "result");
                if (result.pending) {
                    Bundle bundle = result.toBundle();
                    AppHolder.getInstance().getNavigator().openPaymentConfirmation(RouterFragment.Companion.from(activity), bundle);
                    // The wait is the same, but the ActionResult is mapped with a function built
                    // around the original result.
                    return EventBus.instance.observe(ActionResult.class).firstOrError().map(new CapturedValueFunction(result)).subscribeOn(Schedulers.io());
                }
                return Single.just(result.data);
            }
        }
    }
}
