package com.evsanor.pressreader.android.view.model;

import com.google.gson.JsonObject;

/** The profile of a service's user as the server sends it, kept as its JSON. */
public class UserInfo {

    private final JsonObject json;

    public UserInfo(String firstName, String lastName, JsonObject json) {
        // A null JSON starts an empty object, so the names can still be added.
        this.json = json != null ? json : new JsonObject();
        // A null name leaves whatever FirstName the JSON already has.
        if (firstName != null) {
            // This writes into the given JSON object itself, so the caller's object changes too.
            this.json.addProperty("FirstName", firstName);
        }
        if (lastName != null) {
            this.json.addProperty("LastName", lastName);
        }
    }

    /**
     * This is the live object: changes to it show in this UserInfo.
     */
    public JsonObject toJson() {
        return json;
    }
}
