/*
 * Drives the library screen in MainActivity. Two issues are loaded through IssueLoader and the
 * third navigation-bar button opens the library, whose rows show the newest issue first, each
 * labelled with title and long date. A long click selects one row. The delete button then removes
 * that issue from the list, from the library manager and from storage, and hides itself once
 * nothing is left selected.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.IssueLoader;
import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.DateFormat;

import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class LibraryControllerTest {

    @Test
    public void theLibraryButtonListsTheOpenedIssuesNewestFirstAndDeletesTheSelectedOne() throws Exception {
        Service service = ServerApp.loaded();
        IssueLoader.load(service, "ca01:2024-03-02").blockingGet();
        IssueLoader.load(service, "ca01:2024-03-04").blockingGet();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.navigation_bar)).getChildAt(2).performClick();
        LinearLayout items = activity.findViewById(R.id.library_items);
        // Rows are filled in asynchronously after the screen opens, so the test polls until both
        // are there.
        ServerApp.await(() -> items.getChildCount() == 2);

        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
        TextView newest = (TextView) items.getChildAt(0);
        // Row text is the publication title, two spaces, then the issue date in the locale's long
        // date format.
        assertEquals("Northern Ledger  " + format.format(CatalogItem.parseDate("2024-03-04")), newest.getText().toString());
        assertEquals("Northern Ledger  " + format.format(CatalogItem.parseDate("2024-03-02")), ((TextView) items.getChildAt(1)).getText().toString());
        newest.performLongClick();
        ServerApp.await(newest::isActivated);
        // Selection is per row: only the long-clicked row is activated.
        assertTrue(!items.getChildAt(1).isActivated());

        // A file of the issue, as a download leaves it.
        File pdf = ((LibraryItem) newest.getTag()).getPdfFile();
        // The issue's folder is created first because no download has made it; createNewFile must
        // then report a new file.
        pdf.getParentFile().mkdirs();
        assertTrue(pdf.createNewFile());
        activity.findViewById(R.id.library_delete).performClick();
        // Deletion is asynchronous; the wait ends when one row is left, and it must be the older
        // issue.
        ServerApp.await(() -> items.getChildCount() == 1);
        assertEquals("ca01:2024-03-02", ((LibraryItem) items.getChildAt(0).getTag()).issueId);
        // With nothing selected any more, the delete button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.library_delete).getVisibility());
        // Deleting the issue also removes its PDF file and drops the item from the library
        // manager.
        assertFalse(pdf.exists());
        assertNull(AppHolder.getInstance().libraryManager().getItem("ca01:2024-03-04"));
    }
}
