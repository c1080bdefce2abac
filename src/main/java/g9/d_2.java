package g9;

/** An access token as the server issued it: the token, when it was issued and how long it lasts (seconds). */
public class d_2 {

    private final String token;
    private final long issued;
    private final long ttl;

    public d_2(String token, long issued, long ttl) {
        this.token = token;
        this.issued = issued;
        this.ttl = ttl;
    }

    public String a() {
        return token;
    }

    public long g() {
        return issued;
    }

    /**
     * In seconds, so 3600 lasts one hour after issue.
     */
    public long b() {
        return ttl;
    }
}
