package app.publications.list;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.SearchView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the search view whenever the list scrolls vertically.
 */
public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSearchController $owner;

    public SearchScrollListener(PublicationsSearchController publicationsSearchController) {
        this.$owner = publicationsSearchController;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Only vertical movement counts; horizontal-only scrolling, with a vertical delta of 0,
        // keeps the search view open.
        if (i2 != 0) {
            SearchView searchView = this.$owner.searchView;
            if (searchView != null) {
                searchView.hide();
            }
        }
    }
}
