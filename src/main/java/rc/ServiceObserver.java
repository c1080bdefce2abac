package rc;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;
import library.LibraryViewModel;

/** Hands the service to the library's view model once its status (the signed-in account) is known. */
public final class ServiceObserver implements Consumer<Object> {
    public final Service service;
    public final LibraryViewModel viewModel;

    public ServiceObserver(Service service, LibraryViewModel viewModel) {
        this.service = service;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object info) {
        // The status passed in is not read, so any emission hands on the service; setValue must
        // run on the main thread.
        viewModel.serviceLiveData.setValue(service);
    }
}
