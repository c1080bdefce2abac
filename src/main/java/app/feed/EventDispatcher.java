/*
 * Routes RxJava values and event-source notifications to a FeedPresenter. The integer type fixed
 * at construction picks which of seventeen branches runs on each accept call. Most branches just
 * refresh the presenter. Others clear or invalidate its cache before refreshing, or empty all
 * three CacheManager caches and reload while keeping the selected id. The rest post a pair update
 * to the UI handler, show a banner once a stored flag is set, set an empty state, or forward a
 * Boolean readiness value.
 */
package app.feed;

import android.os.Handler;
import android.util.Pair;

import analytics.Tracking;
import app.ui.utils.UiUtilsKt;
import cache.CacheManager;
import app.di.AppHolder;
import common.Resource;
import kotlin.jvm.internal.Intrinsics;
import listeners.EventSource;
import logging.AppLog;
import tasks.PairUpdateTask;
import wrapper.Wrappers;

public final class EventDispatcher implements io.reactivex.functions.Consumer, EventSource.Listener {

    /**
     * Picks the branch in accept. Values 0 to 15 have their own cases, and any other value falls
     * to the default branch.
     */
    public final int type;
    public final FeedPresenter feedPresenter;

    public EventDispatcher(FeedPresenter feedPresenter, int type) {
        this.type = type;
        switch (type) {
            default:
                this.feedPresenter = feedPresenter;
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                CacheManager cacheManager = CacheManager.getInstance();
                // Trimming to -1 evicts every entry
                synchronized (cacheManager.firstCache) {
                    try {
                        cacheManager.firstCache.trimToSize(-1);
                    } catch (Throwable ignored) {
                    }
                }
                synchronized (cacheManager.secondCache) {
                    try {
                        cacheManager.secondCache.trimToSize(-1);
                    } catch (Throwable ignored) {
                    }
                }
                synchronized (cacheManager.thirdCache) {
                    try {
                        cacheManager.thirdCache.trimToSize(-1);
                    } catch (Throwable ignored) {
                    }
                }
                // The selection is stored as an id before load runs. With nothing selected,
                // selectedId keeps whatever value it held before.
                if (feedPresenter.getSelected() != null) {
                    feedPresenter.selectedId = (String) Wrappers.wrap(feedPresenter.getSelected()).unwrap();
                }
                feedPresenter.load();
                return;
            }
            case 1: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.refresh();
                return;
            }
            case 2: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.refresh();
                return;
            }
            case 3: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                // Only invalidates the cache and does not refresh, unlike branches 4, 6 and 7,
                // which clear it and then refresh.
                feedPresenter.cache.invalidate();
                return;
            }
            case 4: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                AppLog.debug("BOOK", "ResourceUrlUpdated | subscribe");
                // Clearing first means the following refresh starts from an empty cache.
                feedPresenter.cache.clear();
                feedPresenter.refresh();
                return;
            }
            case 5: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                Handler handler = UiUtilsKt.getHandler();
                Intrinsics.checkNotNullExpressionValue(handler, "getHandler()");
                // The pair update is posted to the handler instead of running inline, so it runs
                // later on that handler's thread, not on the thread that delivered the event.
                handler.post(new PairUpdateTask(feedPresenter, pair));
                return;
            }
            case 6: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.cache.clear();
                feedPresenter.refresh();
                return;
            }
            case 7: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.cache.clear();
                feedPresenter.refresh();
                return;
            }
            case 8: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.refresh();
                return;
            }
            case 9: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.refresh();
                return;
            }
            case 10: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.refresh();
                return;
            }
            case 11: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.refresh();
                return;
            }
            case 12: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                // This branch uses setValue rather than postValue, so it must run on the main
                // thread or LiveData throws.
                feedPresenter.emptyState.setValue(new Resource.Empty<>());
                return;
            }
            case 13: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.refresh();
                return;
            }
            case 14: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                // Once bannerShown is true the preference is no longer read. Every later call of
                // this branch posts the banner again and sends another Presented analytics event.
                if (feedPresenter.bannerShown || AppHolder.get().getSettings().preferences
                        .getBoolean("need_show_onboarding_finished_bannerDESTINATION_SCREEN_LOCAL_STORE", false)) {
                    feedPresenter.bannerShown = true;
                    feedPresenter.showBanner.postValue(Boolean.TRUE);
                    feedPresenter.analytics.trackEvent(Tracking.Event.PersonalizationCompleted, Tracking.Action.Presented, Tracking.Screen.Publications);
                }
                return;
            }
            case 15: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                feedPresenter.refresh();
                return;
            }
            default: {
                FeedPresenter feedPresenter = this.feedPresenter;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
                // The Boolean is posted as received, so a null value reaches isReady unchanged.
                feedPresenter.isReady.postValue(bool);
                return;
            }
        }
    }
}
