/*
 * Checks the LibraryViewModel from the app component. Items added to the library manager show up
 * in groupsSubject, one group per item with the later-added one first, once a download status
 * change makes the model reload. SelectionEvents posted on the event bus add items to
 * selectedItemsSubject or remove them, and serviceLiveData comes to hold the loaded service.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import app.di.AppComponent;
import app.di.AppHolder;
import app.main.ServerApp;
import bus.EventBus;
import fj.SelectionEvent;
import xd.MyLibraryGroupItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class LibraryViewModelTest {

    private static LibraryItem add(String issueId) {
        LibraryItem item = new LibraryItem();
        item.issueId = issueId;
        // The test compares groups by identity, so it keeps the item that add returns.
        return AppHolder.getInstance().libraryManager().add(item);
    }

    @Test
    public void theLibraryListsItsItemsNewestFirstAndKeepsTheSelection() {
        Service service = ServerApp.loaded();
        LibraryViewModel viewModel = AppComponent.Holder.instance.syncProvider.get();
        LibraryItem older = add("ca01:2024-03-01");
        LibraryItem newer = add("ca02:2024-03-01");
        // A download's progress and status reload the groups.
        newer.updateProgress(100, true);
        // Groups are published asynchronously after the status change, so the test polls until a
        // value exists.
        ServerApp.await(() -> viewModel.groupsSubject.getValue() != null);
        List<MyLibraryGroupItem> groups = viewModel.groupsSubject.getValue();
        assertEquals(2, groups.size());
        assertSame(newer, groups.get(0).item);
        assertSame(older, groups.get(1).item);

        // Selecting older and newer, then deselecting older, must leave only newer. The set is
        // read without waiting, so each post is handled before it returns.
        EventBus.INSTANCE.post(new SelectionEvent(older, true));
        EventBus.INSTANCE.post(new SelectionEvent(newer, true));
        EventBus.INSTANCE.post(new SelectionEvent(older, false));
        assertEquals(Collections.singleton(newer), viewModel.selectedItemsSubject.getValue());
        // The current service reaches the live data asynchronously, so this is a wait rather than
        // a plain check.
        ServerApp.await(() -> viewModel.serviceLiveData.getValue() == service);
    }
}
