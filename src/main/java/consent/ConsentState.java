package consent;

/** The user's answer to the consent request: once accepted, analytics hits carry its id and value. */
public class ConsentState {
    public boolean accepted;
    public String consentId;
    public String consentValue;
    /** The service's document that the consent is to; none when no consent is asked. */
    public String documentId;

    public boolean isEnabled() {
        // Whether consent is asked depends only on the document; accepting it is tracked apart.
        return documentId != null;
    }

    public boolean isAllowed() {
        return accepted;
    }
}
