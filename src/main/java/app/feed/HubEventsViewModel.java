/*
 * Keeps the hub's live data and passes its work to HubEventHandler, which is chosen by a kind
 * number. The constructor sends service changes to that handler on the main thread. Refresh gives
 * it the current service's info stream, then hands it the consent state paired with that service.
 * All subscriptions share one CompositeDisposable, which is disposed when the model is cleared.
 */
package app.feed;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.atomic.AtomicBoolean;

import app.di.AppHolder;
import bus.EventBus;
import common.Resource;
import common.ResourcesManager;
import common.Session;
import events.ServiceChangeEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import services.ServiceSource;

/**
 * Browse's hub events (HubEventHandler): the current service's info for the session, and the
 * consent to the service's document loaded from the server; updates tells the screen of each.
 * Loaded again when the service changes.
 */
public final class HubEventsViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts true, and onCleared sets it to false before disposing, so it reads false once the
     * model is cleared.
     */
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final MutableLiveData<Boolean> updates = new MutableLiveData<>();
    public final MutableLiveData<Resource> serviceResource = new MutableLiveData<>();
    public final MutableLiveData<Resource<String>> textResource = new MutableLiveData<>();
    public final Session.State session = new Session.State();
    public boolean consentGranted;
    public ResourcesManager resourcesManager;

    public HubEventsViewModel() {
        disposables.add(EventBus.instance.ofType(ServiceChangeEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HubEventHandler(this, 1)));
    }

    /**
     * Does nothing without a current service; otherwise each call adds one more info subscription
     * to disposables.
     */
    public void refresh() {
        Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
        if (service == null) {
            return;
        }
        disposables.add(ServiceSource.observeInfo(service).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HubEventHandler(this, 8)));
        Pair<Object, Service> consent = Pair.create(AppHolder.getInstance().getConsentManager().consentState, service);
        // Runs at once on the calling thread, unlike the info above, which arrives on the main
        // thread.
        new HubEventHandler(this, 0).accept(consent);
    }

    @Override
    protected void onCleared() {
        active.set(false);
        disposables.dispose();
    }
}
