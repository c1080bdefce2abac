package listeners;

/** A source of events, handed to its listeners one by one. */
public final class EventSource {

    /**
     * Never instantiated: the class only holds the Listener type.
     */
    private EventSource() {
    }

    public interface Listener {
        void accept(Object event);
    }
}
