package account;

/** A service's status, set once the server has answered for the service: its name, id and account. */
public class ServiceInfo {
    public final String name;
    public final long id;
    private final String accountId;

    /**
     * All three fields are final, so a ServiceInfo never changes after it is made.
     */
    public ServiceInfo(String name, long id, String accountId) {
        this.name = name;
        this.id = id;
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
