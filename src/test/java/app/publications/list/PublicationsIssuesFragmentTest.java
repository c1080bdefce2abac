/*
 * Robolectric tests, run with ServerApp as the application, of the screen that lists a
 * publication's issues. The first test reaches that screen by clicking a row of the browse list.
 * It checks the header, the toolbar title and three issue dates, newest first, then clicks the
 * newest issue until it is in the library with a download task, and presses the toolbar's back
 * button. The second test pushes the screen itself with a two-publication filter in its arguments
 * and checks one section per publication. Each test waits on a condition through ServerApp.await
 * or awaitTicking before it asserts.
 */
package app.publications.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;
import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.DateFormat;
import java.util.Arrays;

import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;
import common.Resource;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class PublicationsIssuesFragmentTest {

    /** Clicks the list's rows whose publication title is the given one. */
    public static void clickTitled(RecyclerView list, String title) {
        // Only the rows laid out right now are searched, so a row scrolled out of view is never
        // clicked. Each row whose title matches is clicked, not just the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // A child without a publication_title view makes findViewById return null, and this
            // line then throws.
            if (((TextView) item.findViewById(R.id.publication_title)).getText().toString().equals(title)) {
                item.performClick();
            }
        }
    }

    @Test
    public void aPublicationChosenInBrowseShowsItsIssuesNewestFirstDownloadsOneAndGoesBack() {
        ServerApp.loaded();
        MainActivity activity = ServerApp.browseAll();
        RecyclerView publications = ((PublicationsListView) activity.findViewById(R.id.publications_list_view)).getItemsRecycler();
        ServerApp.awaitTicking(() -> publications.getChildCount() == 5);
        Router router = activity.mainRouter();
        // The size before the click is both the index the new screen takes and the size that going
        // back must restore.
        int before = router.getBackstackSize();
        clickTitled(publications, "Northern Ledger");
        PublicationsIssuesFragment screen = (PublicationsIssuesFragment) router.getBackstack().get(before).controller();
        // Waits until all three hold at once: the single row, its three issues and the toolbar
        // title. The assertions below then see a filled screen.
        ServerApp.await(() -> screen.recyclerView.getChildCount() == 1
                && ((PublicationsSectionView) screen.getView().findViewById(R.id.publications_issues_item_section)).getChildCount() == 3
                && screen.toolbar.title.getText().length() > 0);

        assertEquals("Northern Ledger", ((TextView) screen.getView().findViewById(R.id.publications_issues_item_header)).getText().toString());
        assertEquals("Northern Ledger", screen.toolbar.title.getText().toString());
        PublicationsSectionView issues = screen.getView().findViewById(R.id.publications_issues_item_section);
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
        // The dates are expected newest first: the 4th, then the 2nd, then the 1st. Each is parsed
        // and formatted with the default locale's long date format, which is what the row text is
        // compared to.
        String[] dates = {"2024-03-04", "2024-03-02", "2024-03-01"};
        for (int i = 0; i < dates.length; i++) {
            assertEquals(format.format(CatalogItem.parseDate(dates[i])), ((TextView) issues.getChildAt(i)).getText().toString());
        }

        DownloadService downloads = ServerApp.downloadService();
        issues.getChildAt(0).performClick();
        // The library key is "ca01:" followed by the date of the clicked issue, the newest one
        // above.
        ServerApp.await(() -> AppHolder.getInstance().libraryManager().getItem("ca01:2024-03-04") != null);
        LibraryItem issue = AppHolder.getInstance().libraryManager().getItem("ca01:2024-03-04");
        assertNotNull(issue.key);
        // The item's downloadId must appear in the download manager's task index, which shows that
        // the click started its download.
        ServerApp.await(() -> downloads.downloadManager.taskIndex.get(issue.downloadId) != null);

        screen.getView().findViewById(R.id.publications_toolbar_back).performClick();
        // Back pops just the issues screen, so the backstack returns to its earlier size.
        assertEquals(before, router.getBackstackSize());
    }

    @Test
    public void aFilterOfSeveralPublicationsHasASectionForEachOnceAllHaveAnswered() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerApp.loaded();
        NewspaperFilter filter = new NewspaperFilter();
        filter.title = "Mine";
        // The sections are expected in this id order: us01 gives Prairie Courier and ca02 gives La
        // Voix du Fleuve.
        filter.cids.addAll(Arrays.asList("us01", "ca02"));
        Bundle args = new Bundle();
        // The screen receives the filter through this Bundle, under the key "filter".
        args.putSerializable("filter", filter);
        PublicationsIssuesFragment screen = new PublicationsIssuesFragment(args);
        activity.mainRouter().pushController(RouterTransaction.with(screen));
        // Waits for the feed to reach Resource.Success and for two rows, one per publication.
        ServerApp.await(() -> screen.getDataSource().getFeed().getValue() instanceof Resource.Success && screen.recyclerView.getChildCount() == 2);

        assertEquals(Arrays.asList("Prairie Courier", "La Voix du Fleuve"), screen.getDataSource().sectionTitles);
        // The toolbar shows the filter's title, not a publication's.
        assertEquals("Mine", screen.toolbar.title.getText().toString());
        // Row 1, La Voix du Fleuve, has two issues in its section.
        assertEquals(2, ((PublicationsSectionView) screen.recyclerView.getChildAt(1).findViewById(R.id.publications_issues_item_section)).getChildCount());
    }
}
