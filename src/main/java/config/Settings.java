package config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The app's settings, in its shared preferences. */
public class Settings {

    /** The preference that holds the server's base URL, set for the machine the app runs on. */
    public static final String SERVER_URL = "server_url";
    /**
     * Set (true) once the onboarding's publication picker is done, which the picker then no longer
     * shows; its name asks the feed to announce the onboarding's end (app.feed.EventDispatcher).
     */
    public static final String ONBOARDING_FINISHED = "need_show_onboarding_finished_bannerDESTINATION_SCREEN_LOCAL_STORE";

    public final SharedPreferences preferences;
    /** Ids of the services already offered to the user after a failure, in this run. */
    public final Set<String> shownServices = new HashSet<>();

    public Settings(Context context) {
        // A private preferences file named "settings".
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getServerUrl() {
        // This gives an empty string when no server has been set.
        return preferences.getString(SERVER_URL, "");
    }

    /** Shows every tip again: forgets the "tip_" flags of the tips already shown. */
    public void resetTips() {
        removeAll("tip_");
    }

    /** Shows every prompt again: forgets the "prompt_" flags of the prompts already answered. */
    public void resetPrompts() {
        removeAll("prompt_");
    }

    /** Forgets every setting but the machine's server and the installation's number (app.di.ClientInfo). */
    public void reset() {
        SharedPreferences.Editor editor = preferences.edit();
        // The keys come from a snapshot; removals go through one editor and are applied together.
        for (String key : preferences.getAll().keySet()) {
            // The server and the installation's number survive a reset.
            if (!key.equals(SERVER_URL) && !key.equals("client_number")) {
                editor.remove(key);
            }
        }
        // apply writes to disk in the background, but reads in this process see the change at
        // once.
        editor.apply();
    }

    public void setLastSyncTime(long time) {
        preferences.edit().putLong("last_sync_time", time).apply();
    }

    /** Set once a book was opened from the search's results. */
    public void setBookOpened(boolean opened) {
        preferences.edit().putBoolean("book_opened", opened).apply();
    }

    /** Set once a publication was opened from the search's results (an interest's thumbnail). */
    public void setPublicationOpened(boolean opened) {
        preferences.edit().putBoolean("publication_opened", opened).apply();
    }

    public void setLastUpdateTime(long time) {
        preferences.edit().putLong("last_update_time", time).apply();
    }

    private void removeAll(String prefix) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            // The key is matched by prefix, so every key that starts with it goes.
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
