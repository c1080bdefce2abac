/*
 * Lets the user pick a catalog service, listening on the global EventBus for login and section
 * events from construction until onCleared. selectService looks the service up. A valid match
 * shows loading and waits for a ServiceChangeEvent, which goes to ServiceResultHandler. An invalid
 * match sends a one-shot error. All subscriptions share one CompositeDisposable, so onCleared
 * stops both listeners and any pending wait.
 */
package app.feed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogService;

import catalog.ServiceUtils;
import bus.EventBus;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import events.LoginEvent;
import events.SectionEvent;
import events.ServiceChangeEvent;
import handlers.ServiceResultHandler;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceSelectionViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<ServiceMessage> messages = new MutableLiveData<>();

    public ServiceSelectionViewModel() {
        // isLoading starts as false, not null.
        this.isLoading.setValue(Boolean.FALSE);
        // Events are moved to the main thread because ServiceEventHandler calls setValue on
        // messages, and selectService may call it too.
        this.disposables.add(EventBus.bus.ofType(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServiceEventHandler(this, 0)));
        this.disposables.add(EventBus.bus.ofType(SectionEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServiceEventHandler(this, 1)));
    }

    @Override
    public void onCleared() {
        this.disposables.dispose();
    }

    public final void selectService(Service service) {
        CatalogService find = ServiceUtils.find(service);
        // With no match, nothing happens at all: no loading flag and no message.
        if (find != null) {
            if (find.isValid()) {
                this.isLoading.postValue(Boolean.TRUE);
                CompositeDisposable disposables = this.disposables;
                Flowable<ServiceChangeEvent> changeEvents = EventBus.bus.ofType(ServiceChangeEvent.class);
                // The fallback event pairs the found service with an empty list. elementAt emits
                // it only if the bus completes before emitting any change event.
                ServiceChangeEvent defaultEvent = new ServiceChangeEvent(find, EmptyList.INSTANCE);
                // Waits for the first service change event, falling back to the default one
                disposables.add(changeEvents.elementAt(0L, defaultEvent).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ServiceResultHandler(find, this, find)));
            } else {
                Intrinsics.checkNotNullExpressionValue(find.service, "it.service");
                this.messages.setValue(new ServiceMessage.ShowError());
                // Resetting to null right after the error makes it a one-shot message.
                this.messages.setValue(null);
            }
        }
    }
}
