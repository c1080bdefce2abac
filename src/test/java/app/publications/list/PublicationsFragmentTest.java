/*
 * Tests the Browse section against the stub server: the sections and their carousels, 'see all'
 * opening a list loaded from the server, returning to the sections, and a search whose results are
 * shown first. Each test waits for the start-up load, builds the activity and taps the navigation
 * bar's second button. The titles helper reads one TextView per laid-out row of a RecyclerView, so
 * each check waits with awaitTicking until rows exist.
 */
package app.publications.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;
import com.evsanor.yumasunandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.main.MainActivity;
import app.main.ServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class PublicationsFragmentTest {

    /**
     * Reads only rows the RecyclerView has laid out as children, in screen order, not every item
     * in its adapter.
     */
    private static List<String> titles(RecyclerView recycler, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Every row must hold a TextView with this id, or the cast or the lookup fails.
            titles.add(((TextView) recycler.getChildAt(i).findViewById(id)).getText().toString());
        }
        return titles;
    }

    @Test
    public void browseShowsSectionsOfThePublicationsWhoseSeeAllListsThemAndWhosePublicationOpensIt() {
        ServerApp.loaded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.navigation_bar)).getChildAt(1).performClick();
        RecyclerView sections = activity.findViewById(R.id.sections_recycler);
        ServerApp.awaitTicking(() -> sections.getChildCount() > 0);
        // Two sections: one with every publication, then one for the news category.
        assertEquals(List.of("All publications", "news"), titles(sections, R.id.section_title));
        // All the publications, of every category, then those of news; the carousels show those that fit.
        RecyclerView all = ((PublicationsSectionView) sections.getChildAt(0)).itemsRecycler;
        assertEquals(List.of("Northern Ledger", "Trail & Summit", "La Voix du Fleuve", "Prairie Courier"), titles(all, R.id.publication_title));
        // The same four titles are expected below, in the list that 'see all' opens.
        List<String> news = List.of("Northern Ledger", "La Voix du Fleuve", "Prairie Courier", "The Morning Dispatch");
        assertEquals(news, titles(((PublicationsSectionView) sections.getChildAt(1)).itemsRecycler, R.id.publication_title));

        // 'See all' of news lists its publications from the server.
        Router router = activity.mainRouter();
        // The second section's 'see all' opens the news list.
        sections.getChildAt(1).findViewById(R.id.section_see_all).performClick();
        RecyclerView list = ((PublicationsListView) activity.findViewById(R.id.publications_list_view)).getItemsRecycler();
        // The list loads from the server, so the test waits for its first rows.
        ServerApp.awaitTicking(() -> list.getChildCount() > 0);
        assertEquals(news, titles(list, R.id.publication_title));

        // Back on the sections (their view made again, its observers bound anew), a publication opens its screen of issues.
        router.handleBack();
        // The sections are looked up again rather than reusing the earlier recycler.
        RecyclerView shown = activity.findViewById(R.id.sections_recycler);
        ServerApp.awaitTicking(() -> shown.getChildCount() > 0);
        ((PublicationsSectionView) shown.getChildAt(0)).itemsRecycler.getChildAt(0).performClick();
        // The issues screen is now on top of the main router's backstack.
        assertTrue(router.getBackstack().get(router.getBackstackSize() - 1).controller() instanceof PublicationsIssuesFragment);
    }

    @Test
    public void aSearchShowsWhatTheServerFindsAheadOfTheSections() {
        ServerApp.loaded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.navigation_bar)).getChildAt(1).performClick();
        RecyclerView sections = activity.findViewById(R.id.sections_recycler);
        ServerApp.awaitTicking(() -> sections.getChildCount() > 0);
        TextView search = activity.findViewById(R.id.sections_search);
        // The query is matched without regard to case: ledger finds Northern Ledger.
        search.setText("ledger");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key being pressed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results section is put in first place once the server answers.
        ServerApp.awaitTicking(() -> titles(sections, R.id.section_title).get(0).equals("Search results"));
        assertEquals(List.of("Northern Ledger"), titles(((PublicationsSectionView) sections.getChildAt(0)).itemsRecycler, R.id.publication_title));
        // The results section has no 'see all', and its button is GONE, not just invisible.
        assertEquals(View.GONE, sections.getChildAt(0).findViewById(R.id.section_see_all).getVisibility());
        // The regular sections follow the results, starting with All publications.
        assertEquals("All publications", ((TextView) sections.getChildAt(1).findViewById(R.id.section_title)).getText().toString());
    }
}
