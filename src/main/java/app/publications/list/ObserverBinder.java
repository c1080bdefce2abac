package app.publications.list;

import app.base.ControllerLifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public final class ObserverBinder {
    /**
     * Observes liveData for the lifecycle of owner, with a ControllerObserver whose kind picks the
     * branch in onChanged.
     */
    public static void observe(PublicationDetailsController controller, int kind, MutableLiveData<?> liveData, ControllerLifecycleOwner<?> owner) {
        liveData.observe(owner, new ControllerObserver(controller, kind));
    }
}
