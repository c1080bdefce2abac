package app.util;

import androidx.lifecycle.MutableLiveData;

import common.Resource;

/** Posts a Loading state with the data given to a live data. */
public final class LoadingState {
    /**
     * Never instantiated; post is static.
     */
    private LoadingState() {
    }

    /** The form the Java callers use; the flag and mask take their defaults. */
    @SuppressWarnings("unchecked")
    public static void post(Object data, boolean unused, int mask, Object liveData) {
        ((MutableLiveData<Object>) liveData).setValue(new Resource.Loading<>(data));
    }
}
