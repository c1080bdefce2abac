/*
 * Each instance handles one kind, so one class serves several of the search view model's live
 * data. On every change it finds the controller's view and its status view, and does nothing while
 * the controller has no view. Kinds 3, 4 and 6 ignore the value they get and work out the status
 * again from the same three sources, so whichever of them changes last, the status shows the same
 * result.
 */
package app.publications.list;

import android.view.View;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.yumasunandroid.R;

import java.util.List;

import app.catalog.Suggestion;
import common.Resource;
import status.StatusUtils;

/**
 * Shows the search view model's state in the search screen, picked by kind: 0 the live search's
 * state, 1 the suggestions, 2 whether the tab shown has anything, 3 the message of nothing found,
 * 4 whether a search is under way, 5 results or suggestions, 6 a page of articles loading, 7 an
 * interest selected, searched for as a suggestion picked.
 */
public final class SearchStateObserver implements Observer<Object> {
    public final SearchResultsController controller;
    /**
     * Any kind outside 0 to 4 and 6 to 7 falls to the default branch.
     */
    public final int kind;

    public SearchStateObserver(SearchResultsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object value) {
        View view = controller.getView();
        // Live data can deliver after the view is gone.
        if (view == null) {
            return;
        }
        LoadingStatusView status = view.findViewById(R.id.search_results_status_view);
        switch (kind) {
            case 0:
                // A value that is not a Resource, such as null, is passed on as null.
                StatusUtils.show(value instanceof Resource ? (Resource<?>) value : null, status, null);
                return;
            case 1:
                if (controller.suggestionsView != null) {
                    controller.suggestionsView.setSuggestions((Resource<List<Suggestion>>) value);
                }
                return;
            case 2:
                if (controller.viewPager != null) {
                    // Only an explicit false hides the pager; true or null leaves it fully
                    // visible.
                    controller.viewPager.setAlpha(Boolean.FALSE.equals(value) ? 0f : 1f);
                }
                return;
            case 3:
            case 4:
            case 6: {
                String empty = controller.viewModel.emptyState.getValue();
                // Loading wins over the empty message. For example, if no search is in progress
                // but a page is loading, loading shows even when emptyState holds a message.
                if (Boolean.TRUE.equals(controller.viewModel.searchInProgress.getValue())
                        || Boolean.TRUE.equals(controller.viewModel.repository.liveStatus.getValue())) {
                    status.showLoading();
                } else if (empty != null) {
                    status.showMessage(empty, false);
                } else {
                    status.hide();
                }
                return;
            }
            case 7:
                if (value != null) {
                    // Cleared first; this calls the observer again with null, which the check
                    // above ignores.
                    controller.viewModel.selectedInterest.setValue(null);
                    new SearchSuggestionsListener(controller).onSuggestionSelected((String) value, false);
                }
                return;
            default: {
                // Only TRUE shows the tabs and pager; false or null shows the suggestions.
                boolean results = Boolean.TRUE.equals(value);
                view.findViewById(R.id.suggestions_view).setVisibility(results ? View.GONE : View.VISIBLE);
                view.findViewById(R.id.search_results_tab_layout).setVisibility(results ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.search_results_viewpager).setVisibility(results ? View.VISIBLE : View.GONE);
            }
        }
    }
}
