package com.evsanor.pressreader.android.reading.nativeflow.model;

import com.google.gson.JsonObject;

/** A collection of articles that the user keeps (type 2 is one the user made). */
public class Collection {

    /**
     * Not read from the server's object; it stays null unless set.
     */
    public Long id;
    public String collectionId;
    public String name;
    public boolean open;
    public boolean print;
    public boolean isPublic;
    public int type;
    public int order;

    public Collection() {
    }

    /** Reads a collection as the server sends it. */
    public Collection(JsonObject o) {
        // Id and Name are required: Gson's get returns null for a missing key, and getAsString on
        // that throws.
        collectionId = o.get("Id").getAsString();
        name = o.get("Name").getAsString();
        // A missing Type or Order reads as 0, and a missing IsPublic as false.
        type = o.has("Type") ? o.get("Type").getAsInt() : 0;
        isPublic = o.has("IsPublic") && o.get("IsPublic").getAsBoolean();
        order = o.has("Order") ? o.get("Order").getAsInt() : 0;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
