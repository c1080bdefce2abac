package app.main;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheNavigationBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.navigation_bar);
        assertNotNull(bar);
        assertNotNull(activity.mainRouter());
    }
}
