package json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

/** Reads values of JSON trees by dotted paths such as "config.radio.baseUrl". */
public final class JsonPath {
    private JsonPath() {
    }

    /** The element at the path, or null where a step is missing or not an object. */
    public static JsonElement get(JsonElement json, String path) {
        JsonElement e = json;
        // The path is split on dots, so a key that itself contains a dot cannot be reached.
        for (String step : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(step);
        }
        // JSON null counts as missing, so every getter treats it like an absent key.
        return e == null || e.isJsonNull() ? null : e;
    }

    public static Number getNumber(JsonElement json, String path) {
        JsonElement e = get(json, path);
        return e == null ? null : e.getAsNumber();
    }

    public static String getString(JsonElement json, String path, String fallback) {
        JsonElement e = get(json, path);
        return e == null ? fallback : e.getAsString();
    }

    public static boolean getBoolean(JsonElement json, String path) {
        JsonElement e = get(json, path);
        return e != null && e.getAsBoolean();
    }

    /** Turns the keys of the object and its nested objects to lower case, in place. */
    public static void normalize(JsonObject object) {
        // The entries are copied first, because removing while iterating the live set would fail.
        for (Map.Entry<String, JsonElement> entry : new ArrayList<>(object.entrySet())) {
            object.remove(entry.getKey());
            // Objects nested inside arrays keep their keys as they are.
            if (entry.getValue().isJsonObject()) {
                normalize(entry.getValue().getAsJsonObject());
            }
            // Re-adding puts the key at the end. When two keys differ only in case, the later one
            // wins.
            object.add(entry.getKey().toLowerCase(), entry.getValue());
        }
    }
}
