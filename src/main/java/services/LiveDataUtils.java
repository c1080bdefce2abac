package services;

import androidx.lifecycle.MutableLiveData;

/** Helpers for the view models' live data. */
public final class LiveDataUtils {
    /**
     * Not to be made; only the static helpers are used.
     */
    private LiveDataUtils() {
    }

    /** Empties the live data: its value goes back to null. */
    public static void reset(Object liveData) {
        ((MutableLiveData<?>) liveData).setValue(null);
    }
}
