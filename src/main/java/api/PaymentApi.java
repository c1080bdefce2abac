package api;

/** The server's payment answers. */
public final class PaymentApi {
    /**
     * Holds only the Response type and is never instantiated.
     */
    private PaymentApi() {
    }

    /** A payment's state ("ok", "pending", ...), and where to confirm it. */
    public static class Response {
        public String status;
        public String redirectUrl;
        public String transactionId;
    }
}
