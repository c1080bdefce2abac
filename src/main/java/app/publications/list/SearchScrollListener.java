/*
 * Hides the search view of a PublicationsSearchController whenever its list scrolls vertically.
 */
package app.publications.list;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.SearchView;
import kotlin.jvm.internal.Intrinsics;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSearchController controller;

    public SearchScrollListener(PublicationsSearchController publicationsSearchController) {
        this.controller = publicationsSearchController;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Only vertical movement counts: a purely horizontal scroll, with dy of 0, leaves the
        // search view shown. A missing search view is skipped.
        if (dy != 0) {
            SearchView searchView = this.controller.searchView;
            if (searchView != null) {
                searchView.hide();
            }
        }
    }
}
