/*
 * Forwards the search field's text to the search: each query change is passed to the query of the
 * view model's search repository. Expand, collapse and clear events need no handling and are left
 * empty.
 */
package app.publications.list;

import app.feed.SearchViewModel;

import com.evsanor.pressreader.android.view.SearchView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import search.SearchRepository;

public final class SearchQueryListener implements SearchView.Listener {
    public final PublicationsSearchController controller;

    public SearchQueryListener(PublicationsSearchController publicationsSearchController) {
        this.controller = publicationsSearchController;
    }

    @Override
    public void onQueryChanged(String str) {
        // The controller's viewModel must already be set; otherwise an uninitialized-property
        // exception is thrown. A null repository fails at requireNonNull.
        SearchViewModel searchViewModel = this.controller.viewModel;
        if (searchViewModel != null) {
            SearchRepository searchRepository = searchViewModel.searchRepository;
            Objects.requireNonNull(searchRepository);
            searchRepository.query.update(str);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public void onExpanded() {
    }

    @Override
    public void onCollapsed() {
    }

    @Override
    public void onCleared() {
    }
}
