package catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogService;

import app.di.AppHolder;

/** Looks services up for the screens that pick or clear one. */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    /** The service as the catalog sees it, or null when the service manager doesn't know it. */
    public static CatalogService find(Service service) {
        // Looked up by id, so the manager's own copy is wrapped. A null or unknown service gives
        // null.
        Service known = service == null ? null : AppHolder.getInstance().getServiceManager().findService(service.id);
        return known == null ? null : new CatalogService(known);
    }

    /**
     * Whether the service can be cleared now: it must be waited for while it is the current
     * service and its catalog is still being loaded.
     */
    public static Check check(Service service, boolean clearing) {
        Check check = new Check();
        // Only when clearing. A null service throws; otherwise it waits only if the service is
        // active and its id is among those loading.
        check.needsWait = clearing && service.active && com.evsanor.pressreader.android.core.net.ServiceRequests.loading.contains(service.id);
        return check;
    }

    public static class Check {
        public boolean needsWait;
    }
}
