package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Random;

/** What the app tells the server of itself: its version, and the number of this installation. */
public final class ClientInfo {

    public final String version;
    private final SharedPreferences preferences;

    public ClientInfo(Context context, SharedPreferences preferences) {
        String name = null;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup or a null versionName becomes "", so version is never null.
        this.version = name == null ? "" : name;
        this.preferences = preferences;
    }

    /** A positive number drawn on first use and kept in the settings. */
    public synchronized int getClientNumber() {
        int number = preferences.getInt("client_number", 0);
        // 0 marks a number not yet drawn; synchronized stops two threads storing different
        // numbers.
        if (number == 0) {
            // nextInt gives 0 to 2147483645, so the number is 1 to 2147483646, never 0.
            number = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            preferences.edit().putInt("client_number", number).apply();
        }
        return number;
    }
}
