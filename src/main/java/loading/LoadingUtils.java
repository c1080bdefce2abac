package loading;

import androidx.lifecycle.MutableLiveData;

import common.Resource;

/** Marks a view model's state as loading, from any thread. */
public final class LoadingUtils {

    private LoadingUtils() {
    }

    /** Posts Loading with the given data; the flag and mask are the defaults' leftovers. */
    public static void postLoading(Object data, boolean unused, int mask, MutableLiveData liveData) {
        // postValue rather than setValue, so this may be called off the main thread.
        liveData.postValue(new Resource.Loading<>(data));
    }
}
