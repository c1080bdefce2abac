/*
 * Checks which navigation bar button is marked active as the main screen switches sections. The
 * test taps the bar's buttons by index and reads the active flags through the active helper after
 * each tap. It also checks that tapping the section already shown keeps the same root controller
 * in the main router's backstack.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.view.NavigationBarButton;
import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ui.navigation.BaseNavigationSection.NavigationItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class MainActivityTest {

    /** The items of the navigation bar's buttons that are marked active. */
    private static List<NavigationItem> active(ViewGroup bar) {
        List<NavigationItem> items = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every child of the bar is cast to NavigationBarButton, so any other kind of child
            // would throw ClassCastException.
            NavigationBarButton button = (NavigationBarButton) bar.getChildAt(i);
            if (button.getActive()) {
                items.add(button.getItem());
            }
        }
        return items;
    }

    @Test
    public void eachSectionMarksItsButtonAsItShowsAndTappingItAgainKeepsItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.navigation_bar);
        // At start exactly one button is active, the one for Home.
        assertEquals(List.of(NavigationItem.HOME), active(bar));
        bar.getChildAt(1).performClick();
        assertEquals(List.of(NavigationItem.LOCAL_STORE), active(bar));
        bar.getChildAt(2).performClick();
        assertEquals(List.of(NavigationItem.MY_LIBRARY), active(bar));

        // The root controller of the main router's backstack is the one showing the current
        // section.
        Controller library = activity.mainRouter().getBackstack().get(0).controller();
        bar.getChildAt(2).performClick();
        // assertSame checks identity: tapping the active button again doesn't replace its
        // controller.
        assertSame(library, activity.mainRouter().getBackstack().get(0).controller());
        bar.getChildAt(0).performClick();
        assertEquals(List.of(NavigationItem.HOME), active(bar));
    }
}
