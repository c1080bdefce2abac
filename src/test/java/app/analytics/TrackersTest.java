/*
 * Robolectric tests of the app's screen tracking. Each test drives screens, or calls the analytics
 * service directly, then reads back three things: the hit maps held by the GoogleAnalytics
 * instance, the events kept by Analytics, and the messages logged under the Analytics tag. In a
 * hit, &cd is the screen name and &t the hit type. Hits can come later than the action that causes
 * them, so the tests wait through ServerApp's await helpers.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.pressreader.android.core.Service;
import com.google.android.gms.analytics.GoogleAnalytics;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import account.UserSession;
import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;
import bus.EventBus;
import config.AppConfig;
import events.LoginEvent;
import reporting.Analytics;
import services.ServiceSource;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class TrackersTest {

    private static List<Map<String, String>> hits() {
        return GoogleAnalytics.getInstance(AppHolder.get().context).hits;
    }

    /**
     * Returns the most recently sent event; an empty list makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    private static Analytics.Event lastEvent() {
        List<Analytics.Event> sent = Analytics.getInstance().sent;
        return sent.get(sent.size() - 1);
    }

    /**
     * Blocks until the recycler has at least count children, so the clicks that follow find a
     * bound row.
     */
    private static void awaitChildren(RecyclerView recycler, int count) {
        ServerApp.awaitTicking(() -> recycler.getChildCount() >= count);
    }

    @Test
    public void browseAPublicationAndASearchFromTheStartRecordTheirHits() {
        ServerApp.loaded();
        MainActivity activity = ServerApp.browseAll();
        RecyclerView publications = ((PublicationsListView) activity.findViewById(R.id.publications_list_view)).getItemsRecycler();
        awaitChildren(publications, 5);
        activity.findViewById(R.id.publications_toolbar_search).performClick();
        ServerApp.await(() -> activity.findViewById(R.id.search_search) != null);
        ((SearchView) activity.findViewById(R.id.search_search)).setText("ledger");
        // Waiting for the search hit before going back makes sure the search screen was reported
        // while it was showing.
        ServerApp.await(() -> hits().stream().anyMatch(h -> h.get("&cd").endsWith("/ledger")));
        activity.onBackPressed();
        awaitChildren(publications, 5);
        publications.getChildAt(0).performClick();
        ServerApp.await(() -> hits().stream().anyMatch(h -> h.get("&cd").equals("screen_explore_publication_details")));

        // distinct keeps the first-seen order, so this checks both which screens were reported and
        // that browse, search and details came in that order.
        assertEquals(List.of("/pressreader/publications/Browse", "/pressreader/search/Publications/ledger",
                "screen_explore_publication_details"), hits().stream().map(h -> h.get("&cd")).distinct().collect(Collectors.toList()));
        // The last hit is the details screenview; unlike the hits in the consent test below, it
        // has no &cd2 key.
        Map<String, String> hit = hits().get(hits().size() - 1);
        assertEquals("screenview", hit.get("&t"));
        assertEquals("CityLibrary-1", hit.get("&cd4"));
        assertEquals("L-1001", hit.get("&cd5"));
        assertFalse(hit.containsKey("&cd2"));
        // reduce((a, b) -> b) keeps the last matching event; get throws NoSuchElementException
        // when no search event was sent.
        Analytics.Event search = Analytics.getInstance().sent.stream().filter(e -> "PR_Search".equals(e.params.get("screen_class"))).reduce((a, b) -> b).get();
        assertEquals("Search Results for ledger (Publications)", search.params.get("screen_name"));
        assertEquals("L-1001", search.params.get("auth0"));
        // The log messages are compared the same way: first-seen order, with repeats removed.
        assertEquals(List.of("PR_Main_Menu Browse", "screen_PR_Catalog Browse", "screen_PR_Search ledger on Publications",
                "screen_explore_publication_details"), ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg).distinct().collect(Collectors.toList()));
    }

    @Test
    public void aHitWaitsForTheServiceStatusAndCarriesTheConsent() {
        Service service = ServerApp.loaded();
        // With no status on the service, the two calls below must not produce hits yet.
        service.status = null;
        AppState.INSTANCE.consent.accepted = true;
        AppState.INSTANCE.consent.consentId = "c7";
        AppState.INSTANCE.consent.consentValue = "all";
        try {
            AppHolder.get().analyticsService.showFeed(null);
            AppHolder.get().analyticsService.showSplash(null);
            assertTrue(hits().isEmpty());
            // Setting the status releases both held hits, which then carry the consent id in &cd2
            // and the consent value in &cd3.
            ServiceSource.setStatus(service);
            ServerApp.await(() -> hits().size() == 2);
            assertEquals(List.of("screen_explore_publication_details", "screen_home_latest_issues"), hits().stream().map(h -> h.get("&cd")).collect(Collectors.toList()));
            assertEquals("CityLibrary-1", hits().get(0).get("&cd4"));
            assertEquals("c7", hits().get(0).get("&cd2"));
            assertEquals("all", hits().get(0).get("&cd3"));
        } finally {
            // AppState.INSTANCE outlives this test, so accepted is switched back even when an
            // assertion fails; the consent id and value set above are left as they are.
            AppState.INSTANCE.consent.accepted = false;
        }
    }

    @Test
    public void aTrackerSwitchedOffRecordsNothing() {
        AppConfig config = new AppConfig();
        config.tracking.enabled = false;
        ServerApp.loaded();
        // The tracker is built with tracking disabled and checked right after the call, with no
        // wait, so its showFeed must record no hit.
        new AnalyticsTracker(AppHolder.get().context, config, AppState.INSTANCE, new UserSession()).showFeed(null);
        assertTrue(hits().isEmpty());
    }

    @Test
    public void aSignInOnTheBusRecordsTheSignInForm() {
        ServerApp.loaded();
        // lastEvent is read right after post, so the sign-in event must be recorded during the
        // post call itself.
        EventBus.instance.post(new LoginEvent(AppHolder.get().getServiceManager().getCurrentService(), AppHolder.get().getUserSession()));
        assertEquals("PR_Signin_Form", lastEvent().name);
        assertTrue(lastEvent().params.isEmpty());
    }
}
