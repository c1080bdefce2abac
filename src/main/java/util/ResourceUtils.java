package util;

import app.ui.utils.UiUtilsKt;
import common.Resource;
import common.ResourcesManager;

/** Helpers over a view model's resources. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static boolean isLoaded(Resource resource) {
        // Only Success counts; loading, error or a null resource are not loaded.
        return resource instanceof Resource.Success;
    }

    /** A request's failure as the connection error that the user is shown. */
    public static <T> Resource<T> toError(Throwable error, ResourcesManager resources) {
        return UiUtilsKt.connectionErrorFromResources(error, resources);
    }
}
