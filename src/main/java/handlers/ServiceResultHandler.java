package handlers;

import com.evsanor.pressreader.android.core.catalog.CatalogService;

import app.di.AppHolder;
import app.feed.ServiceMessage;
import app.feed.ServiceSelectionViewModel;
import common.AsyncTaskBase;
import events.ServiceChangeEvent;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * Switches to the selected service once the view model listens for the change: the service
 * manager makes it current and loads its catalog, then the change event ends the loading; a
 * failure shows an error.
 */
public class ServiceResultHandler extends DisposableSingleObserver<ServiceChangeEvent> {

    private final CatalogService selected;
    private final ServiceSelectionViewModel viewModel;

    public ServiceResultHandler(CatalogService unused, ServiceSelectionViewModel viewModel, CatalogService selected) {
        this.selected = selected;
        this.viewModel = viewModel;
    }

    @Override
    protected void onStart() {
        // The service is selected off the main thread. Success arrives later, as the change event
        // handed to onSuccess.
        AsyncTaskBase.run(new AsyncTaskBase.Task("select-service") {
            @Override
            public void run() {
                try {
                    AppHolder.getInstance().getServiceManager().select(selected);
                } catch (Exception e) {
                    logging.AppLog.error(name, e);
                    // Uses postValue because this runs on a worker thread. onSuccess and onError
                    // use setValue on the observer's thread.
                    viewModel.isLoading.postValue(Boolean.FALSE);
                    viewModel.messages.postValue(new ServiceMessage.ShowError());
                }
            }
        });
    }

    @Override
    public void onSuccess(ServiceChangeEvent event) {
        // Only the loading flag is cleared; the event's content is not read.
        viewModel.isLoading.setValue(Boolean.FALSE);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.isLoading.setValue(Boolean.FALSE);
        viewModel.messages.setValue(new ServiceMessage.ShowError());
    }
}
