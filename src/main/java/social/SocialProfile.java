package social;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A user's public profile as the server sends it. */
public class SocialProfile {
    public String id;
    public String name;
    public boolean isFollowing;

    public SocialProfile(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        // A missing id throws here; a missing name leaves null.
        id = o.get("id").getAsString();
        name = o.has("name") ? o.get("name").getAsString() : null;
    }
}
