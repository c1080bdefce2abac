/*
 * Robolectric tests of the search results screen, opened from the library screen. While the query
 * is blank the screen shows suggestions; after that, a ViewPager2 of five tabs is used here as 0
 * all results, 1 publications, 2 articles, 3 interests and 4 books. The helpers reach a tab's page
 * through the pager's inner RecyclerView, so a page not yet created reads as null or as no texts.
 * A tab's list is its page's first child, and its status view is the second, except on tabs 0 and
 * 2. The @After method clears the server's unavailable flag and destroys the activity.
 */
package app.publications.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.yumasunandroid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import app.main.MainActivity;
import app.main.ServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class SearchResultsControllerTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void close() {
        // Cleared here so the flag is reset even when a test fails midway, since @After runs
        // either way.
        ServerApp.server().unavailable = false;
        controller.pause().stop().destroy();
    }

    private void open() {
        ServerApp.loaded();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The search opens from the library's screen (the navigation bar's third button).
        ((ViewGroup) activity.findViewById(R.id.navigation_bar)).getChildAt(2).performClick();
        activity.findViewById(R.id.library_search).performClick();
        ServerApp.await(() -> activity.findViewById(R.id.search_search) != null);
    }

    /** The texts of the list's rows that are laid out. */
    private static List<String> texts(View view) {
        // Accepts either a list itself or a page whose first child is its list.
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : (RecyclerView) ((ViewGroup) view).getChildAt(0);
        List<String> texts = new ArrayList<>();
        // Only the rows the RecyclerView has laid out are its children, so items off screen are
        // missed.
        for (TextView text : allTexts(list)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The texts of the views under the given one, in order. */
    static List<TextView> allTexts(View view) {
        List<TextView> texts = new ArrayList<>();
        // Walks the tree depth first in child order, collecting every TextView, Buttons included,
        // and skipping other leaves.
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private TextView text(int page, String text) {
        // Returns the first view whose text equals the given one exactly. It returns null when the
        // page is not created or nothing matches, so it can be polled.
        for (TextView view : page(page) == null ? new ArrayList<TextView>() : allTexts(page(page))) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    private View page(int position) {
        ViewPager2 pager = activity.findViewById(R.id.search_results_viewpager);
        // The ViewPager2's first child is its inner RecyclerView, and findViewByPosition gives
        // null for a page that is not laid out.
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(position);
    }

    private RecyclerView articles() {
        return list(2);
    }

    /** The list of the tab's page. */
    private RecyclerView list(int tab) {
        return (RecyclerView) ((ViewGroup) page(tab)).getChildAt(0);
    }

    private List<String> pageTexts(int position) {
        View page = page(position);
        // Returning an empty list when the page is absent lets equality checks simply wait instead
        // of throwing.
        return page == null ? new ArrayList<>() : texts(page);
    }

    private void type(String query) {
        ((SearchView) activity.findViewById(R.id.search_search)).setText(query);
    }

    @Test
    public void suggestionsThenEachTabShowsWhatTheQueryFinds() {
        open();
        View suggestions = activity.findViewById(R.id.suggestions_view);
        // Before any query, the suggestions list includes "Fernando Castillo".
        ServerApp.await(() -> texts(suggestions).contains("Fernando Castillo"));

        type("harbour");
        ServerApp.await(() -> text(0, "The Harbour Lights") != null);
        ((RecyclerView) ((ViewGroup) page(0)).getChildAt(0)).scrollToPosition(5);
        // Scrolling to position 5 lays out further rows, among them the one holding "Harbour
        // life".
        ServerApp.await(() -> text(0, "Harbour life") != null);
        // Once results are shown, the suggestions are hidden.
        assertEquals(View.GONE, suggestions.getVisibility());
        text(0, "The Harbour Lights").performClick();
        // Opening a book records "book_opened" in the preferences and shows the book's details on
        // the dialog router.
        assertTrue(AppHolder.getInstance().getSettings().preferences.getBoolean("book_opened", false));
        // The book's details, on the dialog router.
        List<TextView> details = allTexts(activity.getDialogRouter().getBackstack().get(0).controller().getView());
        // The details' first text is the title, and the second is the author.
        assertEquals("The Harbour Lights", details.get(0).getText().toString());
        assertEquals("M. Doyle", details.get(1).getText().toString());
        text(0, "Books: see all").performClick();
        // The books carousel's "see all" link turns the pager to tab 4.
        assertEquals(4, ((ViewPager2) activity.findViewById(R.id.search_results_viewpager)).getCurrentItem());
        // The interests tab and the books tab each hold one result for "harbour".
        ServerApp.await(() -> pageTexts(3).equals(List.of("Harbour life")) && pageTexts(4).equals(List.of("The Harbour Lights")));
        LoadingStatusView publications = (LoadingStatusView) ((ViewGroup) page(1)).getChildAt(1);
        // The publications tab finds nothing for "harbour"; its status view is the page's second
        // child.
        assertEquals("Nothing found here", publications.getMessage().getText().toString());

        ((ViewPager2) activity.findViewById(R.id.search_results_viewpager)).setCurrentItem(2, false);
        // Fewer than 20 articles left below the last one shown: the next page loads (a page is 10).
        // The sort, then the articles.
        ServerApp.await(() -> articles().getAdapter().getItemCount() == 14);
        // The 14 items are the sort row at position 0 plus 13 articles, a page of 10 and then 3
        // more. Article n therefore sits at position n, and position 13 is the last.
        articles().scrollToPosition(13);
        // Scrolling to the end lays out the last article's row.
        ServerApp.await(() -> pageTexts(2).contains("Harbour report 13"));
    }

    @Test
    public void aQueryWithNoMatchShowsTheEmptyStateAndABlankOneTheSuggestionsWithTheRecentToPick() {
        open();
        type("harbour");
        ((SearchView) activity.findViewById(R.id.search_search)).hideKeyboard();
        ((ViewPager2) activity.findViewById(R.id.search_results_viewpager)).setCurrentItem(2, false);
        // This query is typed while the articles tab is current.
        type("zzz");
        LoadingStatusView status = activity.findViewById(R.id.search_results_status_view);
        // The screen-wide status view, not a tab's, quotes the unmatched query.
        ServerApp.await(() -> status.getVisibility() == View.VISIBLE && status.getMessage().getText().toString().equals("Nothing found for \"zzz\""));

        type("");
        View suggestions = activity.findViewById(R.id.suggestions_view);
        // A blank query brings the suggestions back and hides the empty-state view.
        ServerApp.await(() -> suggestions.getVisibility() == View.VISIBLE && texts(suggestions).contains("Fernando Castillo"));
        assertEquals(View.GONE, status.getVisibility());
        // The earlier query "harbour" comes first among the suggestions.
        assertEquals("harbour", texts(suggestions).get(0));

        ((ViewGroup) ((ViewGroup) suggestions).getChildAt(0)).getChildAt(0).performClick();
        // Picking that suggestion runs the search again, as the interests tab shows.
        ServerApp.await(() -> pageTexts(3).equals(List.of("Harbour life")));
    }

    @Test
    public void eachQueryShowsWhatItFindsAndClearsTheCarouselsOfWhatItDoesNot() {
        open();
        type("ledger");
        ServerApp.await(() -> text(0, "Northern Ledger") != null);

        // Only a book: the results show as soon as it is found, the publication's carousel emptied.
        type("markets");
        ViewPager2 pager = activity.findViewById(R.id.search_results_viewpager);
        // The wait also requires the pager's alpha to be 1. "Winter Markets" is a book, the only
        // result for this query.
        ServerApp.await(() -> text(0, "Winter Markets") != null && pager.getAlpha() == 1f);
        // Northern Ledger, found by the previous query, no longer appears on the all-results tab.
        assertEquals(null, text(0, "Northern Ledger"));
    }

    @Test
    public void aPublicationFoundOpensItsScreenOfIssuesAndBackReturnsToTheSearch() {
        open();
        type("ledger");
        ServerApp.await(() -> text(0, "Northern Ledger") != null);
        View row = text(0, "Northern Ledger");
        // Climbs from the title to the row, the view whose parent is the list, because the row is
        // what takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Router router = activity.mainRouter();
        // The click pushes the issues screen onto the main router.
        assertTrue(router.getBackstack().get(router.getBackstackSize() - 1).controller() instanceof PublicationsIssuesFragment);

        activity.onBackPressed();
        // Back pops the issues screen, leaving the results screen on top with its query still in
        // the field.
        assertTrue(router.getBackstack().get(router.getBackstackSize() - 1).controller() instanceof SearchResultsController);
        assertEquals("ledger", ((TextView) activity.findViewById(R.id.search_text)).getText().toString());
    }

    @Test
    public void booksAndInterestsLoadTheirNextPageAtTheirEnd() {
        open();
        type("alpine");
        // Tabs 3 and 4 each start with a page of 10. Scrolling to position 9, the last, loads 2
        // more, for 12 in all.
        for (int tab : new int[]{3, 4}) {
            ServerApp.await(() -> page(tab) != null && list(tab).getAdapter().getItemCount() == 10);
            list(tab).scrollToPosition(9);
            // Uses awaitTicking because the scroll needs the clock running for the list to lay
            // out.
            ServerApp.awaitTicking(() -> list(tab).getAdapter().getItemCount() == 12);
        }
        list(4).scrollToPosition(11);
        // Position 11 is the twelfth item, whose title ends in 12.
        ServerApp.awaitTicking(() -> pageTexts(4).contains("Alpine tale 12"));
    }

    /** The tab's load status: the articles' view's on All and Articles, else the page's. */
    private LoadingStatusView status(int tab) {
        View page = page(tab);
        // Tabs 0 and 2 find the articles' status view by id; the others use their page's second
        // child. Returns null until the page exists.
        return page == null ? null : tab == 0 || tab == 2 ? page.findViewById(R.id.search_results_articles_loading_status_view)
                : (LoadingStatusView) ((ViewGroup) page).getChildAt(1);
    }

    @Test
    public void aServerErrorShowsOnEveryTabAndRetrySearchesAgain() {
        open();
        // Set before typing, so every search for the query fails.
        ServerApp.server().unavailable = true;
        String error = activity.getString(R.string.error_contacting_server);
        type("ledger");
        ((ViewPager2) activity.findViewById(R.id.search_results_viewpager)).setCurrentItem(2, false);
        // Waits until all five tabs exist and each shows the server error in a visible status
        // view.
        ServerApp.await(() -> {
            for (int tab = 0; tab < 5; tab++) {
                if (status(tab) == null || status(tab).getVisibility() != View.VISIBLE || !status(tab).getMessage().getText().toString().equals(error)) {
                    return false;
                }
            }
            return true;
        });
        // The screen-wide status view stays hidden, because the error is shown on the tabs
        // instead.
        assertEquals(View.GONE, activity.findViewById(R.id.search_results_status_view).getVisibility());

        ServerApp.server().unavailable = false;
        // A single retry on the publications tab, with the server answering again.
        status(1).getButton().performClick();
        // The articles tab recovers too, so this one retry searches again beyond its own tab.
        ServerApp.await(() -> text(1, "Northern Ledger") != null && status(2).getVisibility() == View.GONE);
    }

    /** The title of the Articles list's first article, once laid out. */
    private String firstArticle() {
        // Uses position 1 because position 0 of the articles list is the sort row.
        View row = page(2) == null ? null : articles().getLayoutManager().findViewByPosition(1);
        return row == null ? null : ((TextView) row.findViewById(R.id.rss_article_title)).getText().toString();
    }

    private void clickArticle(String title) {
        ((View) text(2, title).getParent().getParent()).performClick();
    }

    @Test
    public void theArticlesSortByDateThenByRelevanceAtTheServer() {
        open();
        type("report");
        ((ViewPager2) activity.findViewById(R.id.search_results_viewpager)).setCurrentItem(2, false);
        // "Most relevant" is the default sort and puts report 1 first.
        ServerApp.awaitTicking(() -> "Harbour report 1".equals(firstArticle()));
        Spinner sort = activity.findViewById(R.id.publications_sorting_spinner);
        assertEquals("Most relevant", ((TextView) sort.getSelectedView()).getText().toString());

        // Entry 1, by date, puts report 7 first; entry 0 then goes back to relevance and report 1.
        sort.setSelection(1);
        ServerApp.awaitTicking(() -> "Harbour report 7".equals(firstArticle()));
        sort = activity.findViewById(R.id.publications_sorting_spinner);
        assertEquals("Most recently published", ((TextView) sort.getSelectedView()).getText().toString());
        sort.setSelection(0);
        ServerApp.awaitTicking(() -> "Harbour report 1".equals(firstArticle()));
    }

    /** The issue of the reader that the search started, once it is in the library. */
    private String readerStarted() {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity then
        // removes it, so the next call sees the next reader started.
        ServerApp.await(() -> shadow.peekNextStartedActivity() != null);
        String issue = shadow.getNextStartedActivity().getStringExtra(DocumentReaderActivity.EXTRA_ISSUE_ID);
        // The issue must already be in the library by the time the reader starts.
        assertTrue(AppHolder.getInstance().libraryManager().getItem(issue) != null);
        return issue;
    }

    @Test
    public void anArticleRowShowsItsIssueDateAndOpensThatIssueOrItsPublicationsLatestInTheReader() {
        open();
        type("election");
        ((ViewPager2) activity.findViewById(R.id.search_results_viewpager)).setCurrentItem(2, false);
        ServerApp.awaitTicking(() -> text(2, "Election report 2") != null);
        View row = (View) text(2, "Election report 1").getParent().getParent();
        // The row shows its issue's date in the long date format.
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(CatalogItem.parseDate("2024-03-02")),
                ((TextView) row.findViewById(R.id.rss_article_date)).getText().toString());
        // The row's menu icon has a drawable.
        assertTrue(((ImageView) row.findViewById(R.id.rss_article_menu)).getDrawable() != null);

        ServerApp.downloadService();
        clickArticle("Election report 1");
        // The key is the publication id joined to the article's issue date, the same date shown on
        // its row.
        assertEquals("us01:2024-03-02", readerStarted());
        // No date: the publication's latest issue.
        clickArticle("Election report 2");
        assertEquals("gb01:2024-03-04", readerStarted());
    }

    @Test
    public void anInterestsThumbnailLoadsAndSelectingItSearchesForItsInterest() {
        open();
        type("harbour");
        ServerApp.await(() -> text(0, "The Harbour Lights") != null);
        ((RecyclerView) ((ViewGroup) page(0)).getChildAt(0)).scrollToPosition(5);
        ServerApp.awaitTicking(() -> text(0, "Harbour life") != null);
        // The thumbnail is the first child of the group holding the title.
        ImageView thumbnail = (ImageView) ((ViewGroup) text(0, "Harbour life").getParent()).getChildAt(0);
        ServerApp.awaitTicking(() -> thumbnail.getDrawable() != null);

        thumbnail.performClick();
        // Selecting the thumbnail records "publication_opened" and searches for the interest. The
        // query becomes its name, the interests tab shows it, and the books tab shows nothing.
        assertTrue(AppHolder.getInstance().getSettings().preferences.getBoolean("publication_opened", false));
        ServerApp.await(() -> ((TextView) activity.findViewById(R.id.search_text)).getText().toString().equals("Harbour life")
                && pageTexts(3).equals(List.of("Harbour life")) && pageTexts(4).isEmpty());
    }
}
