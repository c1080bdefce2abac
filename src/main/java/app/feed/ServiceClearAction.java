/*
 * Two RxJava callbacks tied to one Service and one FeedPresenter. As a Completable source,
 * subscribe clears the presenter's service subscriptions and state, may block, then completes. As
 * a Consumer of an isFailed Boolean, accept selects the service in the presenter only when adding
 * its id to settings.shownServices returns true.
 */
package app.feed;

import com.evsanor.pressreader.android.core.Service;

import catalog.ServiceUtils;
import config.Settings;
import app.di.AppHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceClearAction implements io.reactivex.CompletableOnSubscribe, io.reactivex.functions.Consumer {

    public final Service service;
    public final FeedPresenter feedPresenter;

    public ServiceClearAction(Service service, FeedPresenter feedPresenter) {
        this.service = service;
        this.feedPresenter = feedPresenter;
    }

    /**
     * Fills the same fields as the other constructor; only the argument order differs.
     */
    public ServiceClearAction(FeedPresenter feedPresenter, Service service) {
        this.feedPresenter = feedPresenter;
        this.service = service;
    }

    @Override
    public void subscribe(io.reactivex.CompletableEmitter emitter) {
        FeedPresenter feedPresenter = this.feedPresenter;
        Service service = this.service;
        Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
        Intrinsics.checkNotNullParameter(service, "$service");
        feedPresenter.services.disposables.clear();
        feedPresenter.serviceState.reset();
        // When ServiceUtils.check reports needsWait, the subscribing thread sleeps ten seconds
        // before completing. Subscribing on the main thread would block it for that long.
        if (ServiceUtils.check(service, true).needsWait) {
            try {
                Thread.sleep(10000L);
            } catch (Exception unused) {
            }
        }
        emitter.onComplete();
    }

    @Override
    public void accept(Object obj) {
        boolean z;
        Service service = this.service;
        FeedPresenter feedPresenter = this.feedPresenter;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(service, "$s");
        Intrinsics.checkNotNullParameter(feedPresenter, "this$0");
        Intrinsics.checkNotNullExpressionValue(bool, "isFailed");
        // A false isFailed never touches shownServices. A true one adds the id, and the service is
        // selected only if that add reports a change, so a repeated id selects nothing.
        if (bool) {
            Settings settings = AppHolder.get().getSettings();
            String id = service.getId();
            if (settings.shownServices.add(id)) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        if (z) {
            feedPresenter.selectedService.setValue(service);
        }
    }
}
