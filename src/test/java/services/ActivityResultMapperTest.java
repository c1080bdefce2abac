/*
 * Tests ActivityResultMapper on payment responses. pay() builds MainActivity, makes RxJava's io
 * scheduler run inline, and maps a prepared PaymentApi.Response through ServiceMapper and then
 * through the mapper with the given type. A pending status pushes PaymentConfirmationController
 * onto the main router and holds the result until a button is clicked; confirm() clicks it and
 * waits for the value. Type 0 emits the response, with status ok when PaymentProvider has the
 * transaction paid and null when it is unpaid. Type 1 emits a PaymentResult that wraps the
 * response.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.yumasunandroid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import api.PaymentApi;
import app.main.MainActivity;
import app.main.ServerApp;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import payment.PaymentConfirmationController;
import payment.PaymentProvider;
import payment.PaymentResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ActivityResultMapperTest {

    private MainActivity activity;

    /** A payment answered with the status, mapped as the service's payment result, then by the mapper. */
    private TestObserver<Object> pay(int type, String status, String transactionId) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerApp.loaded();
        // The mapper waits for the confirmation on the io scheduler: here it subscribes at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        PaymentApi.Response response = new PaymentApi.Response();
        response.status = status;
        response.transactionId = transactionId;
        response.redirectUrl = "https://bank.example/3ds/" + transactionId;
        // test() subscribes at once, so the mapper starts before pay returns and the observer
        // records whatever it emits.
        return Single.just(response).map(new ServiceMapper(ServerApp.loaded(), 0))
                .flatMap(new ActivityResultMapper(activity, type)).test();
    }

    @After
    public void resetSchedulers() {
        // Undoes the io scheduler override so later tests get the normal scheduler.
        RxJavaPlugins.reset();
    }

    /** The screen on top of the app's main router, once the main looper has run. */
    private Controller top() {
        // Idling first lets queued router changes finish, so the last backstack entry is the
        // screen now on top.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity.mainRouter().getBackstack().get(activity.mainRouter().getBackstackSize() - 1).controller();
    }

    private Object confirm(TestObserver<Object> payment, int button) {
        top().getView().findViewById(button).performClick();
        // Waits until the single finishes or five seconds pass; reading the first value then fails
        // the test if nothing came.
        payment.awaitTerminalEvent(5, TimeUnit.SECONDS);
        return payment.values().get(0);
    }

    @Test
    public void aPendingPaymentOpensTheConfirmationScreen() {
        TestObserver<Object> payment = pay(0, "pending", "tx-paid");
        assertTrue(top() instanceof PaymentConfirmationController);
        assertEquals("Confirm the payment for " + ServerApp.loaded().getName(),
                ((TextView) top().getView().findViewById(R.id.payment_message)).getText().toString());
        // The pending payment is held until it is confirmed: nothing has been emitted yet.
        payment.assertNoValues();

        // Marked paid before Done is clicked, so the confirmation finds it paid and the response
        // comes back with status ok.
        PaymentProvider.setPaid("tx-paid");
        assertEquals("ok", ((PaymentApi.Response) confirm(payment, R.id.payment_done)).status);
        // The confirmation screen has been popped, leaving the one main screen.
        assertEquals(1, activity.mainRouter().getBackstackSize());
    }

    @Test
    public void aFinishedPaymentIsMappedAsTheCodeSays() {
        TestObserver<Object> finished = pay(0, "ok", "tx-ok");
        // An ok status skips the confirmation: the value is there at once and no screen is pushed.
        assertEquals("ok", ((PaymentApi.Response) finished.values().get(0)).status);
        assertEquals(1, activity.mainRouter().getBackstackSize());

        // Unpaid at the provider: type 0 gives no status.
        assertNull(((PaymentApi.Response) confirm(pay(0, "pending", "tx-unpaid"), R.id.payment_done)).status);

        // Type 1 hands on the payment itself, whatever the confirmation was.
        TestObserver<Object> cancelled = pay(1, "pending", "tx-cancelled");
        PaymentResult<?> result = (PaymentResult<?>) confirm(cancelled, R.id.payment_cancel);
        // For type 1 the cancel still yields a value, a PaymentResult marked pending that holds
        // the response.
        assertTrue(result.pending);
        assertSame(PaymentApi.Response.class, result.data.getClass());
    }
}
