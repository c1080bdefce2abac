package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** A feed of documents as the server lists them. */
public class Feed {

    public final List<JsonElement> items = new ArrayList<>();

    /** Reads the feed's items; without keepEmpty, JSON nulls are dropped. */
    public static Feed parse(JsonArray array, boolean keepEmpty) {
        Feed feed = new Feed();
        // An empty array gives an empty feed.
        for (JsonElement e : array) {
            // With keepEmpty, JSON nulls stay, so each item keeps its index from the server's
            // array.
            if (keepEmpty || !e.isJsonNull()) {
                feed.items.add(e);
            }
        }
        return feed;
    }
}
