package bookcatalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** A catalog's content: its id and name, and the ids of its items. */
public class CatalogContent {
    public String id;
    public String name;
    public List<String> items;

    /** Reads the catalog's id and name from its metadata. */
    public void parse(JsonElement metadata) {
        // Throws unless the metadata is a JSON object; items is left as it was.
        JsonObject o = metadata.getAsJsonObject();
        // A missing key gives null, but a JSON null value throws in getAsString.
        id = o.has("id") ? o.get("id").getAsString() : null;
        name = o.has("name") ? o.get("name").getAsString() : null;
    }
}
