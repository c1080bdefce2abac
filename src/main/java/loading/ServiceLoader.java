/*
 * An Rx Action that loads the service through ServiceRequests with a new empty list, then, when
 * refreshItems is set, calls refresh on each item the library manager holds.
 */
package loading;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.core.net.ServiceRequests;

import java.util.ArrayList;

import io.reactivex.functions.Action;

/** Loads a service's catalog, then refreshes the library's items. */
public class ServiceLoader implements Action {

    private final LibraryManager library;
    private final Service service;
    private final boolean refreshItems;

    public ServiceLoader(LibraryManager library, Service service, boolean refreshItems) {
        this.library = library;
        this.service = service;
        this.refreshItems = refreshItems;
    }

    @Override
    public void run() throws Exception {
        ServiceRequests.load(service, new ArrayList<>());
        // Reached only after load returns; if load throws, run throws too and no item is
        // refreshed.
        if (refreshItems) {
            for (com.evsanor.pressreader.android.core.mylibrary.LibraryItem item : library.getItems()) {
                item.refresh();
            }
        }
    }
}
