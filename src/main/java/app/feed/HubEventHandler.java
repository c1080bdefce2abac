/*
 * A single class serves as both an event-bus listener and an RxJava Consumer; the kind fixed at
 * construction picks which of eight reactions accept runs on the owning HubEventsViewModel. The
 * reactions write the owner's LiveData fields (updates, textResource, serviceResource), its
 * session info or its consentGranted flag. Kind 0 starts a consent load and hands the result to a
 * new handler of kind 4, so those two kinds work as one chain. What the argument must be depends
 * on kind: a Pair holding a ConsentState, a Resource, a Consent, a String, a Throwable or a
 * ServiceInfo. A mismatched argument fails with ClassCastException.
 */
package app.feed;

import android.util.Pair;

import com.evsanor.pressreader.android.core.Service;

import common.Resource;
import account.ServiceInfo;
import common.Session;
import consent.Consent;
import consent.ConsentState;
import bus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import app.di.AppHolder;
import util.ResourceUtils;

public final class HubEventHandler implements EventBus.Listener, io.reactivex.functions.Consumer {
    /**
     * Selects the branch of accept. Any value other than 0 to 7 falls to the default branch, which
     * expects a ServiceInfo.
     */
    public final int kind;
    public final HubEventsViewModel owner;

    public HubEventHandler(HubEventsViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0: {
                HubEventsViewModel owner = this.owner;
                Pair pair = (Pair) t;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
                // Consent is loaded only when a service is current and authorized and the
                // ConsentState in pair.first is both enabled and accepted. pair.second is never
                // read.
                if (service != null && service.authorized && ((ConsentState) pair.first).isEnabled() && ((ConsentState) pair.first).accepted) {
                    io.reactivex.disposables.CompositeDisposable disposables = owner.disposables;
                    io.reactivex.Single consent = AppHolder.getInstance().getConsentManager().loadConsent(service, ((ConsentState) pair.first).documentId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    // The kind 4 handler receives the loaded Consent and recomputes
                    // owner.consentGranted.
                    HubEventHandler onConsent = new HubEventHandler(owner, 4);
                    // With this consumer a failed load is not handled here; RxJava passes the
                    // error on to its global error handler.
                    io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
                    io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onConsent, onError);
                    consent.subscribe(observer);
                    // Holding the observer in the owner's disposables lets clearing them cancel a
                    // load that is still running.
                    disposables.add(observer);
                }
                return;
            }
            case 1: {
                HubEventsViewModel owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // This kind ignores the event value and only reloads the owner.
                owner.refresh();
                return;
            }
            case 2: {
                HubEventsViewModel owner = this.owner;
                Resource resource = (Resource) t;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Only a loaded resource signals an update, and only while owner.active is true.
                // Loading and error resources are dropped.
                if (ResourceUtils.isLoaded(resource) && owner.active.get()) {
                    owner.updates.postValue(Boolean.TRUE);
                }
                return;
            }
            case 3: {
                HubEventsViewModel owner = this.owner;
                Resource resource = (Resource) t;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // setValue, unlike postValue, must be called on the main thread.
                owner.serviceResource.setValue(resource);
                return;
            }
            case 4: {
                HubEventsViewModel owner = this.owner;
                Consent consent = (Consent) t;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ConsentState consentState = AppHolder.getInstance().getConsentManager().consentState;
                // The flag reads the consent manager's current state, not the state that started
                // the load, so a state that changed in between decides the result. A null consent
                // always clears the flag.
                owner.consentGranted = consent != null && consentState.isEnabled() && consentState.accepted;
                // Updates are posted whether consent was granted or not.
                owner.updates.postValue(Boolean.TRUE);
                return;
            }
            case 5: {
                HubEventsViewModel owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.textResource.postValue(new Resource.Loading<>(null, false, 3));
                return;
            }
            case 6: {
                HubEventsViewModel owner = this.owner;
                String text = (String) t;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                androidx.lifecycle.MutableLiveData<Resource<String>> textResource = owner.textResource;
                Intrinsics.checkNotNullExpressionValue(text, "it");
                // The string is wrapped as a successful resource. A null string fails the check
                // above.
                textResource.setValue(new Resource.Success<>(text, false, 2));
                return;
            }
            case 7: {
                HubEventsViewModel owner = this.owner;
                Throwable error = (Throwable) t;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                androidx.lifecycle.MutableLiveData<Resource<String>> textResource = owner.textResource;
                Intrinsics.checkNotNullExpressionValue(error, "it");
                // The error becomes an error resource through ResourceUtils, using the owner's
                // resourcesManager.
                textResource.setValue(ResourceUtils.toError(error, owner.resourcesManager));
                return;
            }
            default: {
                HubEventsViewModel owner = this.owner;
                ServiceInfo info = (ServiceInfo) t;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Session.State session = owner.session;
                // With no session the info is dropped, but the update is still posted.
                if (session != null) {
                    session.info = info;
                }
                owner.updates.postValue(Boolean.TRUE);
                return;
            }
        }
    }
}
