package tasks;

import android.util.Pair;

import app.feed.FeedPresenter;
import app.feed.UpdateTask;

/** An update of one of the feed's items (the pair), run on the main thread: the feed reloads, keeping its selection. */
public final class PairUpdateTask implements Runnable {

    public final FeedPresenter feedPresenter;
    public final Pair pair;

    public PairUpdateTask(FeedPresenter feedPresenter, Pair pair) {
        this.feedPresenter = feedPresenter;
        this.pair = pair;
    }

    @Override
    public void run() {
        // The whole feed reloads, whichever pair changed.
        new UpdateTask(feedPresenter, 2).run();
    }
}
