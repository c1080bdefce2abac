/*
 * RxJava Action that works on a FeedPresenter when run, chosen by type. 0 refreshes, 1 posts false
 * to isRefreshing, and any other value stores the selected item's id and reloads, the same steps
 * EventDispatcher's type 0 takes after emptying the caches.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;
import wrapper.Wrappers;

public final class UpdateTask implements io.reactivex.functions.Action {

    public final int type;
    public final FeedPresenter feedPresenter;

    public UpdateTask(FeedPresenter feedPresenter, int type) {
        this.type = type;
        this.feedPresenter = feedPresenter;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.refresh();
                return;
            }
            case 1: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                // postValue lets this run on any thread, and the value reaches observers later on
                // the main thread.
                feedPresenter.isRefreshing.postValue(Boolean.FALSE);
                return;
            }
            default: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                // With nothing selected, selectedId keeps its previous value before load runs.
                if (feedPresenter.getSelected() != null) {
                    feedPresenter.selectedId = (String) Wrappers.wrap(feedPresenter.getSelected()).unwrap();
                }
                feedPresenter.load();
                return;
            }
        }
    }
}
