/*
 * Exercises ClickDispatcher and the click wiring of adapters and toolbars, each test building only
 * the views it needs. Clicks that fire before a listener is set must be ignored, so each test
 * clicks once before wiring its listener and once after, then counts what reached it. The
 * dispatcher is built with different argument pairs, a page set, a search field, a flow view or a
 * toolbar, and each test checks the one effect its pair leads to: an opened issue, a cleared
 * field, a popped backstack or a shown menu. Screen is a bare Conductor controller used to fill a
 * router's backstack.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.content.Section;
import app.feed.ItemListener;
import app.main.MainActivity;
import app.pages.PageSet;
import app.pages.model.PageItem;
import app.ui.popup.Popup;
import catalog.Category;
import catalog.Country;

@RunWith(RobolectricTestRunner.class)
public class ClickDispatcherTest {

    /** A category's click hands the category and the adapter's filter on, from either constructor. */
    @Test
    public void categoryClickReachesTheListenerWithTheAdaptersFilter() {
        Category category = new Category("news", "News");
        NewspaperFilter filter = new NewspaperFilter();
        List<Object[]> clicks = new ArrayList<>();
        // The two constructors differ by one trailing int argument, and both must carry the click
        // through.
        for (CategoryAdapter adapter : Arrays.asList(
                new CategoryAdapter(Collections.singletonList(new HubItem.Category(category)), "", filter, 10, 10, 0),
                new CategoryAdapter(Collections.singletonList(new HubItem.Category(category)), "", filter, 10, 10, 0, 0))) {
            // A bare FrameLayout serves as the parent, and view type 0 is used since the adapter
            // holds a single category.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, 0);
            // This click comes before any listener is set and must neither throw nor be recorded.
            holder.itemView.performClick();
            // The listener is set after binding, so the click handler reads the field at click
            // time.
            adapter.listener = (c, f) -> clicks.add(new Object[]{c, f});
            holder.itemView.performClick();
        }
        // One recorded click per adapter: the two clicks made before the listener was set left no
        // trace.
        assertEquals(2, clicks.size());
        assertSame(category, clicks.get(0)[0]);
        assertSame(filter, clicks.get(0)[1]);
        assertSame(filter, clicks.get(1)[1]);
    }

    /** A page set opens the issue of its first page; a date that doesn't parse opens nothing. */
    @Test
    public void pageSetOpensTheIssueOfItsFirstPage() throws Exception {
        List<NewspaperInfo> opened = new ArrayList<>();
        ItemListener listener = new ItemListener() {
            @Override
            public void openNewspaper(NewspaperInfo info, boolean fromFeed) {
                opened.add(info);
            }

            @Override
            public void openSection(Section section) {
            }
        };
        // Only the first date parses as yyyyMMdd, so the loop opens one issue and the free-text
        // date opens none.
        for (String date : new String[]{"20240105", "5 Jan"}) {
            PageItem page = new PageItem();
            page.cid = "c1";
            page.date = date;
            page.issueKey = "k1";
            PageSet pageSet = new PageSet();
            pageSet.items = Collections.singletonList(page);
            // onClick gets null, since the page set's dispatcher takes what it opens from the page
            // set, not from the view.
            new ClickDispatcher(pageSet, listener).onClick(null);
        }
        assertEquals(1, opened.size());
        assertEquals("c1", opened.get(0).cid);
        assertEquals("k1", opened.get(0).issueKey);
        // The expected date is parsed with the same pattern in the US locale and the default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).parse("20240105"), opened.get(0).date);
    }

    /** Without a keyboard manager the search field is still cleared and unfocused. */
    @Test
    public void searchFieldClearedWithoutAKeyboardManager() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("times");
        field.requestFocus();
        // The cast to InputMethodManager selects the constructor that takes a keyboard manager and
        // a field.
        new ClickDispatcher((android.view.inputmethod.InputMethodManager) null, field).onClick(field);
        assertEquals("", field.getText().toString());
        assertFalse(field.isFocused());
    }

    /** A flow without a router of its own goes back to the root of the activity's main router. */
    @Test
    public void flowBlockGoesBackToTheRootOfTheMainRouter() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Router router = activity.mainRouter();
        // A root plus one pushed screen, so the backstack holds two before the click.
        router.setRoot(RouterTransaction.with(new Screen()));
        router.pushController(RouterTransaction.with(new Screen()));
        // The flow view is built on the activity and has no router of its own, so the dispatcher
        // falls back to the activity's main router.
        new ClickDispatcher(new FlowBlockListView(activity), new NativePelriDor()).onClick(null);
        // Only the root remains once the pushed screen is popped.
        assertEquals(1, router.getBackstackSize());
    }

    /** A filter button of a toolbar hands its filter to the toolbar's listener, once one is set. */
    @Test
    public void toolbarFilterReachesItsListener() {
        PublicationsToolbar toolbar = new PublicationsToolbar(RuntimeEnvironment.getApplication(), null);
        // The toolbar's filter view is swapped for a fresh one before setData fills it.
        toolbar.filterView = new PublicationsFilterView(RuntimeEnvironment.getApplication(), null);
        NewspaperFilter all = new NewspaperFilter();
        all.title = "All";
        // One country, Canada, gives the filter view one button, the child clicked below.
        toolbar.setData(null, all, Collections.singletonList(new Country("ca", "Canada")), Collections.emptyList(),
                Collections.emptyList(), null, null, null, null, null);
        List<NewspaperFilter> chosen = new ArrayList<>();
        // With no listener set yet, this click must pass nothing on.
        toolbar.filterView.getChildAt(0).performClick();
        toolbar.setListener(chosen::add);
        toolbar.filterView.getChildAt(0).performClick();
        assertEquals(1, chosen.size());
        // The filter passed on carries the clicked country's code.
        assertEquals("ca", chosen.get(0).country);
    }

    /** The toolbar's menu drops from the clicked view with the toolbar's options, and the toolbar keeps it. */
    @Test
    public void toolbarMenuShowsItsOptions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublicationsListToolbar toolbar = new PublicationsListToolbar(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(toolbar);
        toolbar.menuOptions = Arrays.asList("Sort", "Hide read");
        // The search icon is cast to View to select the constructor that takes a toolbar and an
        // anchor view.
        new ClickDispatcher(toolbar, (View) toolbar.searchIcon).onClick(toolbar.searchIcon);
        Popup popup = (Popup) toolbar.popup;
        assertTrue(popup.window.isShowing());
        assertSame(toolbar.searchIcon, popup.anchorView);
        // One row in the popup's content per menu option, two here.
        assertEquals(2, ((ViewGroup) popup.content).getChildCount());
    }

    /**
     * A minimal controller whose view is an empty FrameLayout, used only to occupy backstack
     * entries.
     */
    public static class Screen extends Controller {
        @Override
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle state) {
            // The container's context is used, as the router passes the container it attaches the
            // view to.
            return new FrameLayout(container.getContext());
        }
    }
}
