package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.pressreader.android.core.Service;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import account.UserSession;
import app.analytics2.ReaderEventListener.MenuSection;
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

    private static Analytics.Event lastEvent() {
        List<Analytics.Event> sent = Analytics.getInstance().sent;
        return sent.get(sent.size() - 1);
    }

    @Test
    public void browseAPublicationAndASearchRecordTheirHits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerApp.loaded();
        AppHolder holder = AppHolder.get();
        holder.analyticsService.showArticle(activity, "Browse");
        holder.analyticsService.showFeed(activity);
        holder.analyticsService.showTab(activity, "ledger", MenuSection.Publications);
        holder.searchAnalytics.trackSearchResults();

        assertEquals(List.of("/pressreader/publications/Browse", "screen_explore_publication_details",
                "/pressreader/search/Publications/ledger"), hits().stream().map(h -> h.get("&cd")).collect(Collectors.toList()));
        Map<String, String> hit = hits().get(2);
        assertEquals("screenview", hit.get("&t"));
        assertEquals("CityLibrary-1", hit.get("&cd4"));
        assertEquals("L-1001", hit.get("&cd5"));
        assertFalse(hit.containsKey("&cd2"));

        Analytics.Event search = lastEvent();
        assertEquals("screen_view", search.name);
        assertEquals("Search Results for ledger (Publications)", search.params.get("screen_name"));
        assertEquals("PR_Search", search.params.get("screen_class"));
        assertEquals("L-1001", search.params.get("auth0"));

        List<String> log = ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("screen_PR_Catalog Browse", "screen_explore_publication_details",
                "screen_PR_Search ledger on Publications", "PR_Search_Results"), log);
    }

    @Test
    public void aHitWaitsForTheServiceStatusAndCarriesTheConsent() {
        Service service = ServerApp.loaded();
        service.status = null;
        AppState.INSTANCE.consent.accepted = true;
        AppState.INSTANCE.consent.consentId = "c7";
        AppState.INSTANCE.consent.consentValue = "all";
        try {
            AppHolder.get().analyticsService.showFeed(null);
            assertTrue(hits().isEmpty());
            ServiceSource.setStatus(service);
            ServerApp.await(() -> hits().size() == 1);
            assertEquals("CityLibrary-1", hits().get(0).get("&cd4"));
            assertEquals("c7", hits().get(0).get("&cd2"));
            assertEquals("all", hits().get(0).get("&cd3"));
        } finally {
            AppState.INSTANCE.consent.accepted = false;
        }
    }

    @Test
    public void aTrackerSwitchedOffRecordsNothing() {
        AppConfig config = new AppConfig();
        config.tracking.enabled = false;
        ServerApp.loaded();
        new AnalyticsTracker(AppHolder.get().context, config, AppState.INSTANCE, new UserSession()).showFeed(null);
        assertTrue(hits().isEmpty());
    }

    @Test
    public void aSignInOnTheBusRecordsTheSignInForm() {
        ServerApp.loaded();
        EventBus.instance.post(new LoginEvent(AppHolder.get().getServiceManager().getCurrentService(), AppHolder.get().getUserSession()));
        assertEquals("PR_Signin_Form", lastEvent().name);
        assertTrue(lastEvent().params.isEmpty());
    }
}
