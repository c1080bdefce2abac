package accounts;

import com.google.gson.JsonObject;

/** A service account's details as the server sends them. */
public class AccountDetails {
    public final String accountNumber;
    public final String email;

    public AccountDetails(JsonObject o) {
        // A key the object lacks leaves its field null instead of throwing.
        accountNumber = o.has("AccountNumber") ? o.get("AccountNumber").getAsString() : null;
        email = o.has("Email") ? o.get("Email").getAsString() : null;
    }
}
