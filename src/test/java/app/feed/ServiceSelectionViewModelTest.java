/*
 * Drives service selection against the stub server that ServerApp starts, each test first waiting
 * for the app's start-up load. The first test selects the service with id 2, waits for its catalog
 * to load, then clears it through FeedPresenter and checks that pending requests are disposed. The
 * second checks that FeedPresenter offers a failed service only once, and the third checks the
 * messages emitted when a disabled service is chosen.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import app.main.ServerApp;
import bus.EventBus;
import common.ServiceManager;
import events.SectionEvent;
import events.ServiceEvent;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ServiceSelectionViewModelTest {

    @Test
    public void aSecondServiceIsSelectedThenCleared() {
        ServerApp.loaded();
        ServiceManager services = AppHolder.getInstance().getServiceManager();
        // Id 2 is a second service the stub server offers, other than the one loaded at start-up.
        Service second = services.findService(2);
        ServiceSelectionViewModel model = new ServiceSelectionViewModel();
        model.selectService(second);
        // Selection posts work to the main looper, and idle runs it before the loading flag is
        // polled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // isLoading must equal FALSE, not merely be non-null, so that a finished load is told
        // apart from one not yet started.
        ServerApp.await(() -> Boolean.FALSE.equals(model.isLoading.getValue()));
        assertEquals(second, services.getCurrentService());
        List<String> cids = new ArrayList<>();
        for (CatalogItem item : AppHolder.getInstance().getCatalogRepository().getItems(second)) {
            cids.add(item.cid);
        }
        // The stub server's catalog for this service, in the order the repository returns it.
        assertEquals(List.of("fr01", "de01"), cids);

        FeedPresenter feed = new FeedPresenter();
        // A subscription that never completes stands in for a request still in flight when the
        // service is cleared.
        Disposable request = Observable.never().subscribe();
        feed.services.disposables.add(request);
        // blockingAwait waits until the clear completes, so the disposal can be checked right
        // after.
        feed.clearService(second).blockingAwait();
        assertTrue(request.isDisposed());
        // A ServiceEvent for the cleared service that arrives afterwards must not make it current
        // again.
        EventBus.instance.post(new ServiceEvent(second));
        assertNull(services.getCurrentService());
    }

    @Test
    public void aFailedServiceIsOfferedOnce() {
        ServerApp.loaded();
        Service service = AppHolder.getInstance().getServiceManager().findService(2);
        FeedPresenter feed = new FeedPresenter();
        // A Single that yields false leaves selectedService unset.
        feed.watchFailure(service, Single.just(false));
        assertNull(feed.selectedService.getValue());
        feed.watchFailure(service, Single.just(true));
        // A true result offers the service through selectedService.
        assertEquals(service, feed.selectedService.getValue());
        // The offer is consumed by resetting it to null, and a second failure of the same service
        // then offers nothing.
        feed.selectedService.setValue(null);
        feed.watchFailure(service, Single.just(true));
        assertNull(feed.selectedService.getValue());
    }

    @Test
    public void aServiceThatCantBeUsedShowsAnError() {
        ServerApp.loaded();
        ServiceSelectionViewModel model = new ServiceSelectionViewModel();
        List<ServiceMessage> shown = new ArrayList<>();
        // observeForever needs no lifecycle owner and records every emitted value, nulls included.
        model.messages.observeForever(shown::add);
        Service disabled = AppHolder.getInstance().getServiceManager().findService(2);
        // The service is flagged disabled before selection, so selecting it cannot go ahead.
        disabled.enabled = false;
        model.selectService(disabled);
        // A SectionEvent for the disabled service is posted as well, and the main looper is
        // drained so every message gets delivered.
        EventBus.instance.post(new SectionEvent(disabled));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Four messages in all: the third is an error, and the fourth is a null that follows it.
        assertEquals(4, shown.size());
        assertTrue(shown.get(2) instanceof ServiceMessage.ShowError);
        assertNull(shown.get(3));
    }
}
