/*
 * Robolectric tests of the publications search screen, which the navigator opens with a
 * NewspaperFilter. After each typed query, the test waits until the list shows the expected number
 * of titles. Each test builds its own activity, and the @After method destroys it.
 */
package app.publications.list;

import static org.junit.Assert.assertEquals;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.yumasunandroid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class PublicationsSearchControllerTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The search's view model ends with its screen, and no longer hears the bus. */
    @After
    public void close() {
        // Steps the activity through pause, stop and destroy, in lifecycle order.
        controller.pause().stop().destroy();
    }

    private MainActivity openSearch(NewspaperFilter filter) {
        ServerApp.loaded();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AppHolder.get().getNavigator().showSearch(activity.mainRouter(), filter);
        // Waits for the search field to appear among the activity's views once the screen is
        // pushed.
        ServerApp.await(() -> activity.findViewById(R.id.search_search) != null);
        return activity;
    }

    private List<String> shownTitles() {
        // Reuses the browse test's helper, so it counts items in the adapter rather than laid-out
        // rows.
        return PublicationsListControllerTest.titles((PublicationsListView) activity.findViewById(R.id.search_publications_view));
    }

    private void type(String query, int expected) {
        ((SearchView) activity.findViewById(R.id.search_search)).setText(query);
        // Waits rather than asserting at once, since the results follow the typing.
        ServerApp.await(() -> shownTitles().size() == expected);
    }

    @Test
    public void typingShowsTheMatchingPublicationsAndNoMatchItsMessage() {
        openSearch(new NewspaperFilter());
        type("ledger", 1);
        assertEquals("Northern Ledger", shownTitles().get(0));
        type("nothing like it", 0);
        LoadingStatusView status = activity.findViewById(R.id.search_loading_status_view);
        // With no match, the status message quotes the query.
        ServerApp.await(() -> status.getMessage().getText().toString().contains("nothing like it"));
    }

    @Test
    public void aBlankQueryShowsTheWholeListOfTheFilter() {
        NewspaperFilter filter = new NewspaperFilter();
        // Within country "ca", a blank query shows both publications, "courier" matches neither,
        // and "voix" matches one.
        filter.country = "ca";
        openSearch(filter);
        type("", 2);
        type("courier", 0);
        type("voix", 1);
    }
}
