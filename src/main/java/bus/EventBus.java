package bus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: events posted anywhere reach the subscribers of their type. Named
 * eventbus.EventBus and events.EventBus elsewhere in the code.
 */
public final class EventBus {

    public static final EventBus instance = new EventBus();
    /**
     * Three names for the one instance, so callers using any of them share the same subscribers.
     */
    public static final EventBus bus = instance;
    public static final EventBus INSTANCE = instance;

    /**
     * Serialized so that posts from several threads reach the subject one at a time. A
     * PublishSubject keeps nothing, so subscribers see only events posted after they subscribe.
     */
    public final Subject<Object> relay = PublishSubject.create().toSerialized();

    private EventBus() {
    }

    public void post(Object event) {
        relay.onNext(event);
    }

    public <T> Flowable<T> ofType(Class<T> type) {
        // Each call gets its own unbounded buffer, so a slow subscriber holds events rather than
        // losing them.
        return relay.toFlowable(BackpressureStrategy.BUFFER).ofType(type);
    }

    public <T> Flowable<T> listen(Class<T> type) {
        return ofType(type);
    }

    public <T> Flowable<T> observe(Class<T> type) {
        return ofType(type);
    }

    /** Takes the events of a subscription to the bus. */
    public interface Listener {
        void accept(Object event) throws Exception;
    }
}
