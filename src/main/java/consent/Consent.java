package consent;

/** The server's record of a service's consent document that the user accepted. */
public final class Consent {
    public final String documentId;
    public final String serviceName;

    public Consent(String documentId, String serviceName) {
        // Both fields are final and set once.
        this.documentId = documentId;
        this.serviceName = serviceName;
    }
}
