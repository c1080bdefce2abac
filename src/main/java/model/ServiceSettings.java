package model;

import com.google.gson.JsonObject;

/** A service's settings as the server sends them (keys in lower case). */
public class ServiceSettings {
    /**
     * The server's keys are in lower case, so look them up in lower case.
     */
    public final JsonObject values;

    public ServiceSettings(JsonObject values) {
        this.values = values;
    }
}
