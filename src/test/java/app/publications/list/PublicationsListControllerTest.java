/*
 * Robolectric tests of the browse list of publications: what it lists, how a country filter
 * narrows it, the grid and list modes, paging, and the error state with its retry. Titles are read
 * from the adapter's current list rather than from laid-out rows, so they count every item loaded.
 * One test lowers the static PublicationsLoader.pageSize and sets it back in a finally block.
 * Another points the server URL setting at a stopped server and then back at the live one.
 */
package app.publications.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;
import app.menu.PublicationsAdapter;
import config.Settings;
import hub.PublicationsLoader;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class PublicationsListControllerTest {

    /**
     * Reads the browse screen's list view from the activity.
     */
    private static List<String> titles(MainActivity activity) {
        return titles((PublicationsListView) activity.findViewById(R.id.publications_list_view));
    }

    /** The titles of the publications in the list's adapter, in order. */
    static List<String> titles(PublicationsListView list) {
        RecyclerView recycler = list.getItemsRecycler();
        List<String> titles = new ArrayList<>();
        // getCurrentList holds the loaded items whether they are laid out or not. Each item must
        // be a HubItem.Newspaper, or the cast throws.
        for (HubItemView item : ((PublicationsAdapter) recycler.getAdapter()).getCurrentList()) {
            CatalogItem newspaper = ((HubItem.Newspaper) item.item).newspaper;
            titles.add(newspaper.title);
        }
        return titles;
    }

    /** Waits for the list to show count titles, the clock running so that the list is laid out. */
    private static void awaitTitles(MainActivity activity, int count) {
        ServerApp.awaitTicking(() -> titles(activity).size() == count);
    }

    @Test
    public void browseListsTheServicePublicationsThatAFilterNarrowsInGridOrList() {
        ServerApp.loaded();
        MainActivity activity = ServerApp.browseAll();
        // The browse list holds five publications, with Northern Ledger first.
        awaitTitles(activity, 5);
        assertEquals("Northern Ledger", titles(activity).get(0));
        RecyclerView recycler = ((PublicationsListView) activity.findViewById(R.id.publications_list_view)).getItemsRecycler();
        // Waits until the adapter's thumbnailUrl contains a "/cover?" path.
        ServerApp.await(() -> ((PublicationsAdapter) recycler.getAdapter()).thumbnailUrl.contains("/cover?"));

        PublicationsFilterView filters = activity.findViewById(R.id.filter_view);
        View us = null;
        // Finds the filter chip labelled "us". If several match, the last one wins; if none match,
        // the assertion below fails.
        for (int i = 0; i < filters.getChildCount(); i++) {
            if ("us".equals(((TextView) filters.getChildAt(i)).getText().toString())) {
                us = filters.getChildAt(i);
            }
        }
        assertNotNull(us);
        us.performClick();
        awaitTitles(activity, 2);
        // Only the two us publications remain, in this order.
        assertEquals(List.of("Prairie Courier", "Trail & Summit"), titles(activity));

        // The list starts as a grid, and the toolbar's mode button swaps in a non-grid layout
        // manager.
        assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
        activity.findViewById(R.id.publications_toolbar_mode).performClick();
        assertTrue(!(recycler.getLayoutManager() instanceof GridLayoutManager));
    }

    @Test
    public void theListLoadsItsNextPagesAtItsEnd() {
        // pageSize is static, so this change would carry into later tests in the same process. The
        // finally block sets it back to 20 even when a wait fails.
        PublicationsLoader.pageSize = 2;
        try {
            ServerApp.loaded();
            MainActivity activity = ServerApp.browseAll();
            // Two pages fill the screen; the third comes when the list is scrolled to its end.
            awaitTitles(activity, 4);
            ((PublicationsListView) activity.findViewById(R.id.publications_list_view)).getItemsRecycler().scrollBy(0, 10000);
            // With pages of two, five titles take three pages: 2 + 2 + 1.
            awaitTitles(activity, 5);
        } finally {
            PublicationsLoader.pageSize = 20;
        }
    }

    @Test
    public void withTheServerDownTheErrorShowsAndRetryLoads() throws Exception {
        ServerApp.loaded();
        // Starting and then stopping a stub server gives a URL at which nothing answers.
        StubServer down = StubServer.start();
        down.stop();
        Settings settings = AppHolder.getInstance().getSettings();
        // commit writes the preference synchronously, so the new URL is in place before browseAll
        // opens the list.
        settings.preferences.edit().putString(Settings.SERVER_URL, down.url()).commit();
        MainActivity activity = ServerApp.browseAll();
        LoadingStatusView status = activity.findViewById(R.id.publications_list_loading_status_view);
        // The error state shows a retry button along with a message.
        ServerApp.await(() -> status.getButton().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, status.getMessage().getVisibility());

        // The URL goes back to the live server before the retry, so the retry loads all five
        // titles and the status view is hidden.
        settings.preferences.edit().putString(Settings.SERVER_URL, ServerApp.server().url()).commit();
        status.getButton().performClick();
        awaitTitles(activity, 5);
        assertEquals(View.GONE, status.getVisibility());
    }
}
