package payment;

import android.os.Bundle;

/** The outcome of a payment for a service: its data, and whether it waits for confirmation. */
public class PaymentResult<T> {
    public final T data;
    public final boolean pending;
    public final String serviceName;
    public final String redirectUrl;
    public final String transactionId;
    public final boolean confirmed;

    /**
     * All fields are fixed at construction.
     */
    public PaymentResult(T data, boolean pending, String serviceName, String redirectUrl, String transactionId, boolean confirmed) {
        this.data = data;
        this.pending = pending;
        this.serviceName = serviceName;
        this.redirectUrl = redirectUrl;
        this.transactionId = transactionId;
        this.confirmed = confirmed;
    }

    /** What the confirmation screen needs: the service, where to confirm and the transaction. */
    public Bundle toBundle() {
        // Keys must match what PaymentConfirmationController reads (serviceName, transactionId);
        // data, pending and confirmed are not passed on.
        Bundle bundle = new Bundle();
        bundle.putString("serviceName", serviceName);
        bundle.putString("redirectUrl", redirectUrl);
        bundle.putString("transactionId", transactionId);
        return bundle;
    }
}
