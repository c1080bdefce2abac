package app.publications.list;

import app.base.ControllerLifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public final class ObserverBinder {
    /**
     * Observes li for the lifecycle of o, with a ControllerObserver whose kind picks the branch in
     * onChanged.
     */
    public static void observe(PublicationDetailsController controller, int kind, MutableLiveData<?> li, ControllerLifecycleOwner<?> o) {
        li.observe(o, new ControllerObserver(controller, kind));
    }
}
