package app.model;

import com.google.gson.JsonObject;

/** An entry of the search screen: a suggested query, or a result found by one of the searches. */
public abstract class SearchItem {
    public final String title;

    protected SearchItem(String title) {
        this.title = title;
    }

    /** A query offered before one is typed. */
    public static final class Suggestion extends SearchItem {
        public Suggestion(JsonObject json) {
            // The json must hold a string "name"; if it is missing, get returns null and this
            // throws.
            super(json.get("name").getAsString());
        }
    }

    /** An article, book or interest found, as the server sends it. */
    public static final class Result extends SearchItem {
        public final JsonObject data;

        public Result(JsonObject data) {
            // The data must hold a string "title"; the object itself is kept as data.
            super(data.get("title").getAsString());
            this.data = data;
        }
    }
}
