package status;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import common.Resource;

/** Shows a resource's state in a list's load status: progress while loading, the message of an error. */
public final class StatusUtils {
    private StatusUtils() {
    }

    public static void show(Resource<?> resource, LoadingStatusView view, Object unused) {
        // With no view there is nothing to show, so the resource is ignored.
        if (view == null) {
            return;
        }
        if (resource instanceof Resource.Loading) {
            view.showLoading();
        } else if (resource instanceof Resource.Error) {
            Resource.Error<?> error = (Resource.Error<?>) resource;
            view.showMessage(error.message, error.isCancelable);
        } else {
            // Success, or a null resource, hides the status view.
            view.hide();
        }
    }
}
