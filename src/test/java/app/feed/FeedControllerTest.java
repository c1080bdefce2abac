/*
 * Tests the home feed screen on MainActivity: the feed lists the featured publications and keeps
 * the selected row through a pull-to-refresh. On a failed refresh it shows the connection error as
 * an extra first row above the rows already shown. The feed controller is the first entry of the
 * main router's back stack.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;
import common.Resource;
import config.Settings;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class FeedControllerTest {

    /**
     * Collects the text of each row; every child of the list must be a TextView, or the cast
     * throws.
     */
    private static List<String> lines(LinearLayout items) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            texts.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void homeShowsTheFeaturedPublicationsAndPullToRefreshKeepsTheSelection() {
        ServerApp.loaded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedController feed = (FeedController) activity.mainRouter().getBackstack().get(0).controller();
        LinearLayout items = activity.findViewById(R.id.feed_items);
        List<String> featured = List.of("Northern Ledger", "Trail & Summit");
        ServerApp.await(() -> lines(items).equals(featured));
        FeedPresenter presenter = new ViewModelProvider(feed).get(FeedViewModel.class).presenter;
        // The click is made only after the presenter reports that it is ready.
        ServerApp.await(() -> Boolean.TRUE.equals(presenter.isReady.getValue()));

        items.getChildAt(1).performClick();
        assertTrue(items.getChildAt(1).isActivated());
        SwipeRefreshLayout refreshLayout = activity.findViewById(R.id.feed_refresh);
        // The refreshing flag is set by hand, as a pull would set it; the wait below needs
        // onRefresh's work to clear it.
        refreshLayout.setRefreshing(true);
        feed.onRefresh();
        ServerApp.await(() -> !refreshLayout.isRefreshing());
        // After the refresh the same two titles are shown, and the second row is still activated.
        ServerApp.await(() -> lines(items).equals(featured) && items.getChildAt(1).isActivated());
        // us02 is the id the presenter keeps for the selected second row.
        assertEquals("us02", presenter.getSelected());
    }

    @Test
    public void aFailedRefreshShowsTheErrorOverThePublications() throws Exception {
        ServerApp.loaded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedController feed = (FeedController) activity.mainRouter().getBackstack().get(0).controller();
        LinearLayout items = activity.findViewById(R.id.feed_items);
        ServerApp.await(() -> items.getChildCount() == 2);
        // A server that was started and then stopped gives a URL that refuses connections.
        StubServer closed = StubServer.start();
        closed.stop();
        // commit stores the URL synchronously, before the refresh is started.
        AppHolder.get().getSettings().preferences.edit().putString(Settings.SERVER_URL, closed.url()).commit();
        feed.onRefresh();
        String error = activity.getString(R.string.error_connection);
        // The old publications stay below the error row instead of being cleared.
        ServerApp.await(() -> lines(items).equals(List.of(error, "Northern Ledger", "Trail & Summit")));
        FeedPresenter presenter = new ViewModelProvider(feed).get(FeedViewModel.class).presenter;
        assertFalse(presenter.isRefreshing.getValue());
        assertTrue(presenter.serviceState.content.getValue() instanceof Resource.Error);
    }
}
