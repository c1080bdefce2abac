package app.feed;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** The home feed's state for the selected service: its requests and the service the user picked. */
public class FeedPresenter {

    public final Services services = new Services();
    public final ServiceState serviceState = new ServiceState();
    public final MutableLiveData<Service> selectedService = new MutableLiveData<>();

    /** Drops the feed of the service: its requests and its state, waiting for a catalog load of it to end. */
    public Completable clearService(Service service) {
        return Completable.create(new ServiceClearAction(this, service));
    }

    /** Offers a service to the user again once its feed has failed (once per service and run). */
    public Disposable watchFailure(Service service, Single<Boolean> isFailed) {
        return isFailed.subscribe(new ServiceClearAction(service, this));
    }

    /** The feed's requests for the service. */
    public static class Services {
        public final CompositeDisposable disposables = new CompositeDisposable();
    }

    /** What the feed has loaded for the service. */
    public static class ServiceState {
        public final MutableLiveData<Object> content = new MutableLiveData<>();

        public void reset() {
            content.postValue(null);
        }
    }
}
