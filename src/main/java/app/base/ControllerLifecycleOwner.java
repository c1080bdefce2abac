package app.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bluelinelabs.conductor.Controller;

/**
 * The lifecycle of a controller's view: created with the view, resumed while it is attached and
 * destroyed with it, so that observers bound to it are dropped when the view goes.
 */
public final class ControllerLifecycleOwner<T extends Controller> implements LifecycleOwner {

    /**
     * Not final: a destroyed LifecycleRegistry cannot move again, so each recreated view needs a
     * new one. Observers of the old registry are not carried over.
     */
    private LifecycleRegistry registry = new LifecycleRegistry(this);

    public ControllerLifecycleOwner(T controller) {
        controller.addLifecycleListener(new Controller.LifecycleListener() {
            @Override
            public void preCreateView(@NonNull Controller controller) {
                // A view made again gets a new lifecycle before onCreateView binds its observers.
                if (registry.getCurrentState() == Lifecycle.State.DESTROYED) {
                    registry = new LifecycleRegistry(ControllerLifecycleOwner.this);
                }
            }

            @Override
            public void postCreateView(@NonNull Controller controller, @NonNull View view) {
                // Moving from INITIALIZED straight to ON_START also dispatches ON_CREATE, so
                // observers see CREATED then STARTED.
                registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }

            @Override
            public void postAttach(@NonNull Controller controller, @NonNull View view) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }

            @Override
            public void preDetach(@NonNull Controller controller, @NonNull View view) {
                // Detach only pauses, so observers stay bound while the view is off screen.
                registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }

            @Override
            public void preDestroyView(@NonNull Controller controller, @NonNull View view) {
                // Runs before the view is destroyed, dispatching ON_STOP first if needed, so
                // observers are dropped while the view still exists.
                registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            }
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
