package auth;

import com.google.gson.annotations.SerializedName;

/** An access token as the Microsoft sign-in answers it; expiresOn in seconds. */
public class AccessToken {
    @SerializedName("access_token")
    public String accessToken;
    /**
     * Seconds, not milliseconds: compare it with currentTimeMillis divided by 1000.
     */
    @SerializedName("expires_on")
    public long expiresOn;
}
