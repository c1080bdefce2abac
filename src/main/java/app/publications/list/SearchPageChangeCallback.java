/*
 * Watches ViewPager2 page changes on the search screen. Each selected position is mapped to its
 * tab destination in the adapter. When the user moves onto the Articles tab from any other tab,
 * the query is committed. The destination is then posted to the view model's selected-tab
 * LiveData. The view model is held only weakly, so once it has been collected both view-model
 * steps are skipped and only the local tab is updated.
 */
package app.publications.list;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

import java.lang.ref.WeakReference;

import app.feed.SearchViewModel2;
import kotlin.collections.CollectionsKt;

public final class SearchPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final WeakReference<SearchViewModel2> viewModelRef;
    public final SearchPagerAdapter publicationsAdapter;
    /**
     * Starts at All, so the first selection of Articles counts as a change and commits the query.
     */
    public SearchPagerAdapter.Destination currentDestination =
            SearchPagerAdapter.Destination.All;

    @Override
    public void onPageSelected(int position) {
        // The tab collection is copied to a list on every call and indexed by position; a position
        // outside that list throws IndexOutOfBoundsException.
        SearchPagerAdapter.Destination destination =
                (SearchPagerAdapter.Destination) CollectionsKt.toList(publicationsAdapter.tabs).get(position);

        if (destination != currentDestination && destination ==
                SearchPagerAdapter.Destination.Articles) {
            SearchViewModel2 viewModel = viewModelRef.get();
            if (viewModel != null) {
                viewModel.commitQuery();
            }
        }

        // Set before posting so the next page change is compared against this page, e.g. selecting
        // Articles twice in a row commits only once.
        currentDestination = destination;

        SearchViewModel2 viewModel = viewModelRef.get();
        if (viewModel != null) {
            // postValue hands the value to the main thread later, so observers see the new tab
            // after this method returns.
            MutableLiveData<SearchPagerAdapter.Destination> selectedTab = viewModel.selectedTab;
            if (selectedTab != null)
                selectedTab.postValue(destination);
        }
    }

    public SearchPageChangeCallback(SearchResultsController host,
                                    SearchPagerAdapter adapter) {
        super();
        this.publicationsAdapter = adapter;
        viewModelRef = new WeakReference<>(host.viewModel);
    }
}
