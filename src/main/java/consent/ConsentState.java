package consent;

/** The user's answer to the consent request: once accepted, analytics hits carry its id and value. */
public class ConsentState {
    public boolean accepted;
    public String consentId;
    public String consentValue;

    public boolean isAllowed() {
        return accepted;
    }
}
