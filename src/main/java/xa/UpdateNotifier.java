package xa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import common.FeatureFlags;

/**
 * Tells its listener when the device's connection changes, and so what downloads may do (see
 * common.FeatureFlags): state is whether the device is online now, previousState whether it was.
 * It listens to the connection while it is registered.
 */
public final class UpdateNotifier extends BroadcastReceiver {

    public interface Listener {
        void onResult(boolean state, boolean previousState);
    }

    private final Listener listener;
    private boolean online;

    public UpdateNotifier(Listener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        // The baseline is taken at registration, so the first broadcast compares against the state
        // at that moment.
        online = FeatureFlags.isOnline();
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read before updating; every broadcast reaches the listener, even when state equals
        // previousState.
        boolean previous = online;
        online = FeatureFlags.isOnline();
        listener.onResult(online, previous);
    }
}
