package app.feed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import common.Resource;

/**
 * Recomputes one of the search view model's combined live data when a source changes, picked by
 * kind: 0 and 1 the live search's state (its error, then whether it loads), 2 whether a search is
 * under way, 3 and 4 the publications' and articles' state and error, 5 all that is found.
 */
public final class SourceObserver implements Observer<Object> {
    public final SearchViewModel2 viewModel;
    public final int kind;

    public SourceObserver(SearchViewModel2 viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    private static boolean loading(LiveData<?> source) {
        return source.getValue() instanceof Resource.Loading;
    }

    private static String error(LiveData<?> source) {
        return source.getValue() instanceof Resource.Error ? ((Resource.Error<?>) source.getValue()).message : null;
    }

    @Override
    public void onChanged(Object value) {
        SearchViewModel2 vm = viewModel;
        // Each kind writes one target. Kinds 0 and 1 both write liveSearchState, so whichever
        // source changed last decides it.
        switch (kind) {
            case 0:
                vm.liveSearchState.setValue(vm.liveSearchError.getValue());
                return;
            case 1:
                vm.liveSearchState.setValue(vm.repository.liveStatus.getValue());
                return;
            case 2:
                // Books count here but not in searchStatus below.
                vm.searchInProgress.setValue(loading(vm.publicationsFound) || loading(vm.articlesFound) || loading(vm.booksFound));
                return;
            case 3:
                // Anything not loading counts as success, errors included. The Success carries
                // null data.
                vm.searchStatus.setValue(loading(vm.publicationsFound) || loading(vm.articlesFound) ? new Resource.Loading<>() : new Resource.Success<>(null));
                return;
            case 4:
                // The publications' error wins over the articles' error. The result is null when
                // neither has failed.
                vm.searchError.setValue(error(vm.publicationsFound) != null ? error(vm.publicationsFound) : error(vm.articlesFound));
                return;
            default:
                // Every kind other than 0 to 4 lands here, not only 5.
                vm.onSourceChanged();
        }
    }
}
