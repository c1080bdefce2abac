package content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** An item of the server's content lists: its id, type and title. */
public class ContentItem {
    /**
     * The parser holds no state, so this one instance is shared.
     */
    public static final Parser Parser = new Parser();

    public String id;
    public String type;
    public String title;

    /** Reads content items from JSON. */
    public static class Parser {
        public ContentItem parse(JsonElement json) {
            JsonObject o = json.getAsJsonObject();
            ContentItem item = new ContentItem();
            // A missing field gives null, but a field present as JSON null makes getAsString
            // throw.
            item.id = o.has("id") ? o.get("id").getAsString() : null;
            item.type = o.has("type") ? o.get("type").getAsString() : null;
            item.title = o.has("title") ? o.get("title").getAsString() : null;
            return item;
        }
    }
}
