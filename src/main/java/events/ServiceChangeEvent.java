package events;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogService;

import java.util.List;

/** Posted when the current service has changed, with the publications of its catalog. */
public class ServiceChangeEvent {
    public final CatalogService catalogService;
    public final Service service;
    public final List items;

    public ServiceChangeEvent(CatalogService catalogService, List items) {
        this.catalogService = catalogService;
        // Read from the catalog service, so a null catalogService throws here when the event is
        // built.
        this.service = catalogService.service;
        this.items = items;
    }
}
