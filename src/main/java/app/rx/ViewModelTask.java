package app.rx;

import app.feed.SearchViewModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

/**
 * Reads the recent queries off the main thread, and shows the suggestions again on the main thread
 * with them ahead of the offered ones.
 */
public final class ViewModelTask implements Action {
    public final SearchViewModel2 viewModel;

    public ViewModelTask(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Read here, off the main thread; only the suggestions' display is posted back to the main
        // thread.
        viewModel.recentQueries = viewModel.repository.searchHistory.getQueries();
        AndroidSchedulers.mainThread().scheduleDirect(() -> viewModel.onSuggestionsLoaded(viewModel.repository.suggestions));
    }
}
