package payment;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the payment provider, a service not rebuilt here: asked whether a pending
 * payment's transaction was paid at its confirmation, it answers unpaid unless a test has set the
 * transaction paid.
 */
public final class PaymentProvider {

    private static final Set<String> paid = new HashSet<>();

    private PaymentProvider() {
    }

    public static synchronized boolean isPaid(String transactionId) {
        return paid.contains(transactionId);
    }

    /** For a test: the transaction's payment went through. */
    public static synchronized void setPaid(String transactionId) {
        paid.add(transactionId);
    }
}
