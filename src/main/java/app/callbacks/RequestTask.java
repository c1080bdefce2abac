package app.callbacks;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.core.mylibrary.MyLibrarySync;
import com.evsanor.pressreader.android.core.net.ServiceRequests;

import java.util.List;

import common.AsyncTaskBase;

/**
 * Task that runs {@link ServiceRequests#load} for the given service and list, then syncs the
 * library with the server ({@link MyLibrarySync}), printing any failure.
 */
public class RequestTask extends AsyncTaskBase.Task {

    public final LibraryManager library;
    public final Service service;
    public final List pending;


    public RequestTask(LibraryManager library, String name, Service service, List pendingCount) {
        super(name);
        this.library = library;
        this.service = service;
        this.pending = pendingCount;
    }


    /**
     * Any Throwable from the load is printed and swallowed so the task ends normally.
     */
    @Override
    public void run() {
        try {
            ServiceRequests.load(service, pending);
            MyLibrarySync.sync(library);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
