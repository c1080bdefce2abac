package app.feed;

import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;

/** The listener of the items of a text view's feed. */
public final class TextViewFeedItemListener {
    /**
     * Only held here; nothing in this class calls the view.
     */
    public final TextViewFeedView view;

    public TextViewFeedItemListener(TextViewFeedView view) {
        this.view = view;
    }
}
