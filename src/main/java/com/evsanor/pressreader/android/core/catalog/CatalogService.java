package com.evsanor.pressreader.android.core.catalog;

import com.evsanor.pressreader.android.core.Service;

/** A service as the catalog sees it: one whose catalog can be read while it is enabled. */
public class CatalogService {

    public final Service service;

    public CatalogService(Service service) {
        this.service = service;
    }

    public boolean isValid() {
        // Read at each call, so a service disabled later turns invalid.
        return service.enabled;
    }
}
