package app.callbacks;

import android.sax.EndTextElementListener;

/** Marks the queued issue's pelridor (article) view disabled when the text is "true" in any case. */
public class PelridorDisabledListener implements EndTextElementListener {

    public final QueuedIssue item;

    public PelridorDisabledListener(QueuedIssue item) {
        this.item = item;
    }

    /**
     * Empty text or "1" clears the flag; each end call overwrites the previous value.
     */
    @Override
    public void end(String text) {
        item.pelridorDisabled = Boolean.parseBoolean(text);
    }
}
