package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.IssueLoader;
import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.DateFormat;

import app.main.MainActivity;
import app.main.ServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class LibraryControllerTest {

    @Test
    public void theLibraryButtonListsTheOpenedIssuesNewestFirstAndSelectsOne() {
        Service service = ServerApp.loaded();
        IssueLoader.load(service, "ca01:2024-03-02").blockingGet();
        IssueLoader.load(service, "ca01:2024-03-04").blockingGet();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.navigation_bar)).getChildAt(2).performClick();
        LinearLayout items = activity.findViewById(R.id.library_items);
        ServerApp.await(() -> items.getChildCount() == 2);

        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
        TextView newest = (TextView) items.getChildAt(0);
        assertEquals("Northern Ledger  " + format.format(CatalogItem.parseDate("2024-03-04")), newest.getText().toString());
        assertEquals("Northern Ledger  " + format.format(CatalogItem.parseDate("2024-03-02")), ((TextView) items.getChildAt(1)).getText().toString());
        newest.performLongClick();
        ServerApp.await(newest::isActivated);
        assertTrue(!items.getChildAt(1).isActivated());
    }
}
