package app.search;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The queries searched for, the latest first, kept in the preferences: the query typed is saved as
 * it changes, and enters the recent queries once committed (at most MAX, none blank).
 */
public final class SearchHistory {
    static final int MAX = 10;
    private static final String KEY = "search_history";
    private final SharedPreferences preferences;
    private String current = "";

    public SearchHistory(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void save(String query) {
        // Trimmed, so a query of spaces alone is never committed.
        current = query.trim();
    }

    public void commit() {
        if (current.isEmpty()) {
            return;
        }
        List<String> queries = getQueries();
        // Removed first, so a repeated query moves to the front instead of being kept twice.
        queries.remove(current);
        queries.add(0, current);
        // Only the latest MAX are kept: e.g. 11 queries after this one's insertion keep the first
        // 10.
        preferences.edit().putString(KEY, String.join("\n", queries.subList(0, Math.min(MAX, queries.size())))).apply();
    }

    public List<String> getQueries() {
        String saved = preferences.getString(KEY, "");
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }
}
