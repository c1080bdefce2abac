package com.evsanor.pressreader.android.core;

import android.database.Cursor;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.view.model.UserInfo;

/**
 * A service the app reads from: one account at the server, with its own catalog. A row of the
 * services table; the current service is the active one.
 */
public class Service {

    public long id;
    public String name;
    public String clientName;
    public String url;
    public String applicationUrl;
    public String userName;
    public String activationNumber;
    public int activationType;
    public String activationId;
    public String onlineViewUrl;
    public String logonName;
    public String fullName;
    public String photoUrl;
    public String accountNumber;
    public boolean enabled;
    public boolean authorized;
    public boolean active;
    public UserInfo userInfo;
    public TrialEligibilityResponse trialEligibility;
    /** The service's access token; {@link expiry.TtlChecker} tells when it must be fetched again. */
    public g9.d_2 token;
    /** The service's status, null until the server has answered for it (services.ServiceSource). */
    public account.ServiceInfo status;

    public Service() {
    }

    /** Reads a row of the services table (see res/raw/schema.sql). */
    public Service(Cursor c) {
        // Needs a cursor positioned at a row. Any missing column throws IllegalArgumentException.
        id = c.getLong(c.getColumnIndexOrThrow("_id"));
        name = c.getString(c.getColumnIndexOrThrow("name"));
        clientName = c.getString(c.getColumnIndexOrThrow("client_name"));
        url = c.getString(c.getColumnIndexOrThrow("url"));
        applicationUrl = c.getString(c.getColumnIndexOrThrow("application_url"));
        userName = c.getString(c.getColumnIndexOrThrow("user_name"));
        activationNumber = c.getString(c.getColumnIndexOrThrow("activation_number"));
        activationType = c.getInt(c.getColumnIndexOrThrow("activation_type"));
        activationId = c.getString(c.getColumnIndexOrThrow("activation_id"));
        onlineViewUrl = c.getString(c.getColumnIndexOrThrow("online_view_url"));
        logonName = c.getString(c.getColumnIndexOrThrow("logon_name"));
        fullName = c.getString(c.getColumnIndexOrThrow("full_name"));
        photoUrl = c.getString(c.getColumnIndexOrThrow("photo_url"));
        accountNumber = c.getString(c.getColumnIndexOrThrow("account_number"));
        // Booleans are stored as integers, and any non-zero value counts as true.
        enabled = c.getInt(c.getColumnIndexOrThrow("enabled")) != 0;
        authorized = c.getInt(c.getColumnIndexOrThrow("authorized")) != 0;
        active = c.getInt(c.getColumnIndexOrThrow("active")) != 0;
        String info = c.getString(c.getColumnIndexOrThrow("user_info"));
        // Parsed only when the column is not null, and it must then hold a JSON object or this
        // throws. A null column leaves userInfo null.
        if (info != null) {
            userInfo = new UserInfo(null, null, com.google.gson.JsonParser.parseString(info).getAsJsonObject());
        }
    }

    public String getName() {
        return name;
    }

    public String getId() {
        // The numeric id as text, so 42 gives "42".
        return String.valueOf(id);
    }

    public boolean hasActivationType() {
        // An activation type of 0 counts as none.
        return activationType != 0;
    }

    public String getActivationId() {
        return activationId;
    }

    public String getAuthId() {
        // The account number serves as the auth id.
        return accountNumber;
    }
}
