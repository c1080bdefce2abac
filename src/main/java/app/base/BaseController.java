package app.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import app.main.MainActivity;
import app.ui.nav.BackHost;

/**
 * A screen shown by one of MainActivity's routers. Its view models live in its own store, cleared
 * when the controller is destroyed, and its observers are bound to its view's lifecycle.
 */
public abstract class BaseController extends Controller implements BackHost, ViewModelStoreOwner {

    /**
     * Owned by this controller and cleared only in onDestroy, so view models outlive view
     * recreation but not the controller.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();
    /**
     * Made in a field initializer so its lifecycle listener is registered before any view is
     * created.
     */
    private final ControllerLifecycleOwner<BaseController> viewLifecycleOwner =
            new ControllerLifecycleOwner<>(this);

    protected BaseController() {
        this(null);
    }

    protected BaseController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public ControllerLifecycleOwner<BaseController> getViewLifecycleOwner() {
        return viewLifecycleOwner;
    }

    /**
     * Null while the controller has no activity or the activity is not a MainActivity.
     */
    public MainActivity getActivityAsMain() {
        Activity activity = getActivity();
        return activity instanceof MainActivity ? (MainActivity) activity : null;
    }

    /**
     * Both routers are null whenever getActivityAsMain is.
     */
    public Router getMainRouter() {
        MainActivity activity = getActivityAsMain();
        return activity != null ? activity.mainRouter() : null;
    }

    public Router getDialogRouter() {
        MainActivity activity = getActivityAsMain();
        return activity != null ? activity.getDialogRouter() : null;
    }

    /** Closes this screen: takes it off its router. */
    public void finish() {
        getRouter().popController(this);
    }

    /**
     * The store is cleared after super.onDestroy; clearing runs each view model's onCleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModelStore.clear();
    }
}
