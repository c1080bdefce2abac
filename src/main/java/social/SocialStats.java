/*
 * Holds follower and following counts that parse fills in place from server JSON.
 */
package social;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A user's followers and following counts. */
public class SocialStats {
    public int followers;
    public int following;

    public void parse(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        // A missing key gives 0, overwriting any earlier count.
        followers = o.has("Followers") ? o.get("Followers").getAsInt() : 0;
        following = o.has("Following") ? o.get("Following").getAsInt() : 0;
    }
}
