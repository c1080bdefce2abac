package feed;

import androidx.lifecycle.MutableLiveData;

import toolbar.ToolbarEvent;

/** A feed of publications, with the events of its toolbar. */
public class NewspaperFeed {
    public final MutableLiveData<ToolbarEvent> events = new MutableLiveData<>();

    /**
     * Hands out the mutable data itself, so callers can post events too.
     */
    public MutableLiveData<ToolbarEvent> events() {
        return events;
    }
}
