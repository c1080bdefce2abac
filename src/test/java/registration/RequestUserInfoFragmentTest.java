/*
 * Drives the user-info form that MainActivity opens as a dialog from its navigation bar. open()
 * builds the activity, clicks the bar's last button twice, takes the form from the dialog router's
 * single backstack entry and waits for layout to settle. fill() types the three fields and presses
 * save. The tests check that valid input closes the dialog and stores the user info on the current
 * service, and that an empty first name shows an error and grows the dialog. They also check that
 * a sign-in result, successful or cancelled, reaches the login flow and the form.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.NavigationBarButton;
import com.evsanor.yumasunandroid.R;
import com.google.android.gms.common.api.CommonStatusCodes;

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
import app.ui.navigation.BaseNavigationSection;
import bus.EventBus;
import events.LoginEvent;
import io.reactivex.disposables.Disposable;
import signin.GoogleSignInService;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class RequestUserInfoFragmentTest {

    private MainActivity activity;
    private RequestUserInfoFragment form;

    /**
     * Opens the form from the navigation bar's accounts entry, twice over, and waits until its one
     * dialog fits its content.
     */
    private View open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerApp.loaded();
        ViewGroup bar = activity.findViewById(R.id.navigation_bar);
        // The assert guards the expectation that the accounts entry is the bar's last child.
        NavigationBarButton accounts = (NavigationBarButton) bar.getChildAt(bar.getChildCount() - 1);
        assertEquals(BaseNavigationSection.NavigationItem.ACCOUNTS, accounts.getItem());
        accounts.performClick();
        // A second click must not push a second dialog: the backstack stays at one entry.
        accounts.performClick();
        assertEquals(1, activity.getDialogRouter().getBackstackSize());
        form = (RequestUserInfoFragment) activity.getDialogRouter().getBackstack().get(0).controller();
        // Layout settles over several passes, so the wait ends only when the form's root is
        // exactly as tall as its content and that content has a height.
        ServerApp.await(() -> form.getView() != null && content().getHeight() > 0 && form.getView().getHeight() == content().getHeight());
        return form.getView();
    }

    private View content() {
        // The first child of the root's first child is the content whose height the dialog must
        // match.
        return ((ViewGroup) ((ViewGroup) form.getView()).getChildAt(0)).getChildAt(0);
    }

    /**
     * Sets all three fields, empty strings included, and then clicks save.
     */
    private void fill(String first, String last, String email) {
        ((EditText) activity.findViewById(R.id.user_info_first_name)).setText(first);
        ((EditText) activity.findViewById(R.id.user_info_last_name)).setText(last);
        ((EditText) activity.findViewById(R.id.user_info_email)).setText(email);
        activity.findViewById(R.id.user_info_save).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theFormOpensAsADialogSizedToItsContentAndSavesToTheServer() {
        View dialog = open();
        // The width is fixed by the dialog_width dimension, while the height stays below the
        // container's, so the dialog is sized by its content rather than filling the container.
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.dialog_width), dialog.getWidth());
        assertTrue(dialog.getHeight() < activity.findViewById(R.id.dialog_container).getHeight());

        fill("Ana", "Silva", "ana@example.com");
        // Saving is asynchronous; on success the dialog is popped, after which its save button is
        // gone from the hierarchy.
        ServerApp.await(() -> activity.getDialogRouter().getBackstackSize() == 0);
        assertNull(activity.findViewById(R.id.user_info_save));
        Service service = AppHolder.get().getServiceManager().getCurrentService();
        // The saved user info serialises with LastName and Email keys.
        assertEquals("Silva", service.userInfo.toJson().get("LastName").getAsString());
        assertEquals("ana@example.com", service.userInfo.toJson().get("Email").getAsString());
    }

    @Test
    public void anEmptyFirstNameIsReportedInTheFormAndTheDialogGrowsWithIt() {
        View dialog = open();
        int height = dialog.getHeight();
        fill("", "Silva", "ana@example.com");
        ServerApp.await(() -> activity.findViewById(R.id.user_info_error).getVisibility() == View.VISIBLE);
        // The message names the field by its JSON key, FirstName.
        assertEquals("Please fill in FirstName", text(R.id.user_info_error));
        // The error row makes the content taller, and the dialog follows it until it is taller
        // than before.
        ServerApp.await(() -> dialog.getHeight() == content().getHeight() && dialog.getHeight() > height);
        assertEquals(1, activity.getDialogRouter().getBackstackSize());
        // Nothing was saved: the current service still has no user info.
        assertNull(AppHolder.get().getServiceManager().getCurrentService().userInfo);
    }

    /** Starts the Google sign-in from the form and answers it as Google's sign-in service does. */
    private void signIn(Intent answer) {
        open();
        activity.findViewById(R.id.user_info_google).performClick();
        // The form starts sign-in for a result; the shadow returns that request so the answer can
        // be delivered against it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK is sent even in the failure case, because the outcome travels in the answer
        // intent built by GoogleSignInService.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @Test
    public void aSignInResultReachesTheLoginFlow() {
        List<LoginEvent> events = new ArrayList<>();
        // Subscribed before the sign-in so its LoginEvent is caught, and disposed in finally so
        // the subscription ends with the test.
        Disposable subscription = EventBus.instance.ofType(LoginEvent.class).subscribe(events::add);
        try {
            signIn(GoogleSignInService.chosen("ana@example.com", "Ana", "Silva"));
            assertEquals(1, events.size());
            assertTrue(events.get(0).session.loggedIn);
            assertTrue(events.get(0).account.authorized);
            // The session's user id is the hex form of the email's String.hashCode.
            assertEquals(Integer.toHexString("ana@example.com".hashCode()), AppHolder.get().getUserSession().userId);
            assertEquals("ana@example.com", text(R.id.user_info_email));
            assertEquals("Ana", text(R.id.user_info_first_name));
        } finally {
            subscription.dispose();
        }
    }

    @Test
    public void aFailedSignInSignsNobodyIn() {
        // After a cancelled sign-in no user id is set, the error names the status, and the email
        // field stays empty.
        signIn(GoogleSignInService.failed(CommonStatusCodes.CANCELED));
        assertNull(AppHolder.get().getUserSession().userId);
        assertEquals("Sign-in failed (CANCELED)", text(R.id.user_info_error));
        assertEquals("", text(R.id.user_info_email));
        // Close pops the dialog, removing its views from the activity.
        activity.findViewById(R.id.user_info_close).performClick();
        assertEquals(0, activity.getDialogRouter().getBackstackSize());
        assertNull(activity.findViewById(R.id.user_info_close));
    }
}
