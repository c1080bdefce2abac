package app.publications.list;

import controllers.ControllerLifecycleOwner;

public final class ObserverBinder {
    /**
     * Observes li for the lifecycle of o, with a ControllerObserver whose kind picks the branch in
     * onChanged.
     */
    public static void observe(PublicationDetailsController controller, int kind, androidx.lifecycle.q_2 li, ControllerLifecycleOwner o) {
        li.e(o, new ControllerObserver(controller, kind));
    }
}
