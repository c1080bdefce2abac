/*
 * Observes source LiveData for a MediatorLiveData owned by SearchViewModel2 and writes a new value
 * into it on each change. Types 0 and 1 both rebuild the merged results through combineResults.
 * Any other type ignores the changed value and computes a Boolean from the selected tab,
 * articlesFound and hasResults.
 */
package app.feed;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

import app.ui.utils.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataUpdater implements Observer {

    /**
     * Values 0 and 1 behave the same, and every other value takes the default branch.
     */
    public final int type;
    public final MediatorLiveData result;
    public final SearchViewModel2 viewModel;

    public LiveDataUpdater(MediatorLiveData result, SearchViewModel2 viewModel, int type) {
        this.type = type;
        this.result = result;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                MutableLiveData thisApply = this.result;
                SearchViewModel2 searchResultsViewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(thisApply, "$this_apply");
                Intrinsics.checkNotNullParameter(searchResultsViewModel, "this$0");
                // The changed value obj is not used. The result is rebuilt from the view model's
                // current state.
                thisApply.setValue(searchResultsViewModel.combineResults());
                return;
            }
            case 1: {
                MutableLiveData thisApply = this.result;
                SearchViewModel2 searchResultsViewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(thisApply, "$this_apply");
                Intrinsics.checkNotNullParameter(searchResultsViewModel, "this$0");
                thisApply.setValue(searchResultsViewModel.combineResults());
                return;
            }
            default: {
                MutableLiveData thisApply = this.result;
                SearchViewModel2 searchResultsViewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(thisApply, "$this_apply");
                Intrinsics.checkNotNullParameter(searchResultsViewModel, "this$0");
                Boolean hasResults = searchResultsViewModel.hasResults.getValue();
                // A null hasResults counts as false.
                boolean booleanValue = hasResults == null ? Boolean.FALSE : hasResults;
                // On the Articles tab the answer is isResolved applied to articlesFound, and
                // hasResults is ignored. On any other tab, or a null tab, the answer is
                // hasResults. For example, the Articles tab with hasResults true still yields
                // whatever isResolved returns.
                thisApply.setValue(searchResultsViewModel.selectedTab.getValue() == SearchPagerAdapter.Destination.Articles ? UiUtilsKt.isResolved(searchResultsViewModel.articlesFound.getValue()) : booleanValue);
                return;
            }
        }
    }
}
