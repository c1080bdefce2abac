package config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The app's settings, in its shared preferences. */
public class Settings {

    /** The preference that holds the server's base URL, set for the machine the app runs on. */
    public static final String SERVER_URL = "server_url";

    public final SharedPreferences preferences;
    /** Ids of the services already offered to the user after a failure, in this run. */
    public final Set<String> shownServices = new HashSet<>();

    public Settings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getServerUrl() {
        return preferences.getString(SERVER_URL, "");
    }
}
