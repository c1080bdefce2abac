package payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evsanor.yumasunandroid.R;

import app.base.BaseController;
import bus.EventBus;
import events.ActionResult;

/**
 * Confirms a pending payment at the payment provider (stand-in: payment.PaymentProvider). Done
 * posts the provider's answer for the transaction as an ActionResult, cancel posts a failure; then
 * the screen closes.
 */
public class PaymentConfirmationController extends BaseController {

    public PaymentConfirmationController(Bundle payment) {
        super(payment);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.payment_confirmation, container, false);
        ((TextView) view.findViewById(R.id.payment_message)).setText(
                view.getContext().getString(R.string.payment_confirmation, getArgs().getString("serviceName")));
        // Done asks the provider whether the transaction was paid; the screen reports only what
        // the provider answers.
        view.findViewById(R.id.payment_done).setOnClickListener(v -> close(PaymentProvider.isPaid(getArgs().getString("transactionId"))));
        view.findViewById(R.id.payment_cancel).setOnClickListener(v -> close(false));
        return view;
    }

    /**
     * Done and cancel both end here, so exactly one result is posted per close.
     */
    private void close(boolean success) {
        ActionResult result = new ActionResult();
        result.success = success;
        // The screen is finished first, then the result is posted.
        finish();
        EventBus.instance.post(result);
    }
}
