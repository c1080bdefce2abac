package json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** Reads JSON arrays. */
public final class JsonArrays {

    private JsonArrays() {
    }

    /** The elements as strings; with skipEmpty, nulls and empty strings are left out. */
    public static List<String> toStringList(JsonArray array, boolean skipEmpty) {
        List<String> list = new ArrayList<>(array.size());
        for (JsonElement e : array) {
            // Numbers and booleans come back as their text, and a nested object throws.
            String value = e.isJsonNull() ? null : e.getAsString();
            // Without skipEmpty, ["a", null, ""] gives [a, null, ""]. With it, the result is [a].
            if (!skipEmpty || (value != null && !value.isEmpty())) {
                list.add(value);
            }
        }
        return list;
    }
}
