/*
 * Keeps the context that an article's translation choices are shown in. A caller passes in the
 * article, its issue, the origin and the content source through bind, and an anchor view through
 * attachTo.
 */
package app.translation;

import android.content.Context;
import android.view.View;

import app.analytics2.ReaderEventListener;
import app.feed.TextViewFeedItemListener;
import app.feed.model.FeedContent;

/** The translation choices of an article. */
public class TranslationPopup {
    public final Context context;

    public TranslationPopup(Context context) {
        this.context = context;
    }

    public void bind(Object issue, FeedContent.ArticleItem article, TranslationOrigin origin,
                     ReaderEventListener.ContentSource source, TextViewFeedItemListener listener) {
    }

    public void attachTo(View anchor) {
    }
}
