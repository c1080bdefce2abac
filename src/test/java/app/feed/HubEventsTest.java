/*
 * Tests that opening browse from the navigation bar loads two things into the browse screen's
 * HubEventsViewModel: the current service's info and the consent for the terms document. The
 * service is authorized and consent is accepted beforehand.
 */
package app.feed;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;
import app.publications.list.PublicationsFragment;
import consent.ConsentState;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class HubEventsTest {

    @Test
    public void browseLoadsTheServiceInfoAndTheConsentToItsDocumentFromTheServer() {
        ServerApp.loaded();
        Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
        service.authorized = true;
        ConsentState consent = AppHolder.getInstance().getConsentManager().consentState;
        consent.accepted = true;
        consent.documentId = "terms";
        try {
            // The activity is built after the service and consent are set. The second navigation
            // bar button then opens browse, which becomes the top of the main router's back stack.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewGroup) activity.findViewById(R.id.navigation_bar)).getChildAt(1).performClick();
            PublicationsFragment browse = (PublicationsFragment) activity.mainRouter().getBackstack().get(activity.mainRouter().getBackstackSize() - 1).controller();
            HubEventsViewModel hub = browse.hubEvents;
            // Waits until the hub has both granted the consent and received the service info.
            ServerApp.awaitTicking(() -> hub.consentGranted && hub.session.info != null);
            assertEquals(service.getName(), hub.session.info.name);
        } finally {
            // The consent state belongs to the app and outlives this test, so its fields are reset
            // even on failure; the authorized flag set above is not reset.
            consent.accepted = false;
            consent.documentId = null;
        }
    }
}
