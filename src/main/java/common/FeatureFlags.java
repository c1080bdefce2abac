package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.di.AppHolder;

/** What the device's connection allows downloads to do. */
public final class FeatureFlags {

    /** Whether the device was online when the flags were read. */
    public final boolean online;

    /**
     * The flags are a snapshot and do not follow later changes of the connection.
     */
    private FeatureFlags(boolean online) {
        this.online = online;
    }

    /** The flags as the connection sets them now. */
    public static FeatureFlags current() {
        return new FeatureFlags(isOnline());
    }

    private static ConnectivityManager connectivity() {
        // This uses the context from AppHolder, so it works without an activity but needs
        // AppHolder set up first.
        return (ConnectivityManager) AppHolder.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Whether the device is online, so that the server can be asked. */
    public static boolean isOnline() {
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        // With no active network the platform gives null, which counts as offline.
        return network != null && network.isConnected();
    }

    /** Whether the connection is paid by the byte (a cellular one). */
    public static boolean isMeteredConnection() {
        // This and isOnline need the app to hold the network-state permission.
        return connectivity().isActiveNetworkMetered();
    }
}
