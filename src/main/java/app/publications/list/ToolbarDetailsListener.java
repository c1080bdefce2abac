/*
 * Reacts to the publications list toolbar for a PublicationsListController. Filter changes rerun
 * the search, mode changes redraw the list, and filter selections either go to the wrapped toolbar
 * listener or open a new publications page. Filter and mode changes are ignored while the view
 * model holds a book filter, and both throw an uninitialized-property exception if the
 * controller's view model is unset.
 */
package app.publications.list;

import app.feed.HubViewModel;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ListMode;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import hub.PublicationsLoader;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ToolbarDetailsListener implements PublicationsListToolbar.Listener {
    /**
     * Toolbar listener captured by the controller. It is used only when the controller has a
     * parent, and it may be null.
     */
    public final PublicationsToolbar.Listener $delegate;
    public final PublicationsListController $this_run;

    public ToolbarDetailsListener(PublicationsListController publicationsListController, PublicationsToolbar.Listener listener) {
        this.$this_run = publicationsListController;
        this.$delegate = listener;
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsListToolbar.Listener
    public void onFilterChanged(NewspaperFilter newspaperFilter) {
        HubViewModel hubViewModel = this.$this_run.viewModel;
        if (hubViewModel != null) {
            if (!hubViewModel.isBookFilter()) {
                HubViewModel hubViewModel2 = this.$this_run.viewModel;
                if (hubViewModel2 != null) {
                    PublicationsLoader filterState = hubViewModel2.booksLoader;
                    Objects.requireNonNull(filterState);
                    // The new filter replaces booksLoader's filter, and the search reruns with
                    // that filter's own query, so a query stored in the filter carries over.
                    filterState.filter = newspaperFilter;
                    hubViewModel2.search(hubViewModel2.booksLoader.filter.query);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsListToolbar.Listener
    public void onModeChanged(ListMode listMode) {
        Intrinsics.checkNotNullParameter(listMode, "mode");
        HubViewModel hubViewModel = this.$this_run.viewModel;
        if (hubViewModel != null) {
            if (!hubViewModel.isBookFilter()) {
                // The controller stores the mode and redraws its items before the list view
                // switches its layout mode.
                this.$this_run.setListMode(listMode);
                PublicationsListView publicationsListView = this.$this_run.listView;
                if (publicationsListView != null) {
                    publicationsListView.setMode(listMode);
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsListToolbar.Listener
    public void onFilterSelected(NewspaperFilter newspaperFilter) {
        if (this.$this_run.getParentController() != null) {
            PublicationsToolbar.Listener listener = this.$delegate;
            if (listener != null) {
                listener.onFilterSelected(newspaperFilter);
                return;
            }
            return;
        }
        // At the top level a new publications page opens. Its last argument is true only when the
        // filter has no issue date and no selected regions, so a filter with an issue date passes
        // false.
        boolean z = true;
        boolean z2 = newspaperFilter.issueDate != null || (!newspaperFilter.selectedRegions.isEmpty());
        if (z2) {
            z = false;
        }
        this.$this_run.getPageController().showPublications(this.$this_run.getRouter(), false, newspaperFilter, z);
    }
}
