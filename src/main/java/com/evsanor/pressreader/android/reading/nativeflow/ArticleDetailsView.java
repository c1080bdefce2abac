/*
 * Collects what an article's details view works with as public fields that callers may replace:
 * the event bus for article events, the way links open, the topic's follow state and the API
 * service. LinkOpener decides how a URL is opened, ArticleListener hears a chosen article, and
 * OpenIssueEvent carries the id of the issue to open.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import app.content.Article;
import app.content.ArticleBlock;
import app.content.follow.FollowState;
import bus.EventBus;
import com.evsanor.pressreader.android.core.Service;

/** An article's details: its issue, links, blocks and the follow button of its topic. */
public class ArticleDetailsView extends FrameLayout {
    /**
     * Starts as the shared EventBus.instance; a different bus can be assigned in its place.
     */
    public EventBus articleEvents = EventBus.instance;
    /**
     * By default the URL is parsed and sent to the system as an ACTION_VIEW intent, so whichever
     * app handles it opens it; assigning another opener reroutes every link.
     */
    public LinkOpener linkOpener = (context, url) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    public FollowState followState;
    public Service apiService;

    public ArticleDetailsView(Context context) {
        super(context);
    }

    public void updateFollowButton() {
    }

    public void openBlock(ArticleBlock block) {
    }

    public interface LinkOpener {
        void open(Context context, String url);
    }

    public interface ArticleListener {
        void onArticleSelected(Article article);
    }

    /** Asks to open the issue of an article. */
    public static final class OpenIssueEvent {
        public final String issueId;

        public OpenIssueEvent(String issueId) {
            this.issueId = issueId;
        }
    }
}
