package consumers;

import app.feed.HubViewModel;
import events.ServiceChangeEvent;
import io.reactivex.functions.Consumer;

/** When the current service changes, the hub loads its publications again. */
public final class EventConsumer implements Consumer<ServiceChangeEvent> {
    public final HubViewModel owner;

    public EventConsumer(HubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(ServiceChangeEvent event) {
        // The event's contents are not read; the hub simply loads again.
        owner.refresh();
    }
}
