package services;

import com.evsanor.pressreader.android.core.Service;

import account.ServiceInfo;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** The services' statuses: a service's status is set once the server has answered for it. */
public final class ServiceSource {

    /**
     * Serialized, so statuses may be set from any thread.
     */
    private static final Subject<Service> updates = PublishSubject.<Service>create().toSerialized();

    private ServiceSource() {
    }

    /** Sets the service's status (its name, id and account number) and tells those waiting for it. */
    public static void setStatus(Service service) {
        service.status = new ServiceInfo(service.getName(), service.id, service.getAuthId());
        updates.onNext(service);
    }

    /** The service's status as soon as it is set; at once when it already is. */
    public static Maybe<ServiceInfo> observeInfo(Service service) {
        // The service itself is merged in, so one whose status is already set answers at once;
        // otherwise this waits for that service's next update, and other services' updates are
        // skipped.
        return updates.mergeWith(Observable.just(service))
                .filter(s -> s == service && s.status != null).firstElement().map(s -> s.status);
    }
}
