/*
 * Handles the suggestions popup of the search results screen. Picking a suggestion copies its text
 * into the search view, hides the keyboard, posts a ShowArticlesTask when the Articles tab is
 * selected, and reports recent-search clicks to analytics. Dismissing the popup reloads from the
 * repository's service on the main thread, and the outcome goes to a SuggestionsCompletion.
 */
package app.publications.list;

import android.widget.RelativeLayout;

import com.evsanor.pressreader.android.core.net.ServiceRequests;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.SearchView;

import java.util.Objects;

import app.di.AppHolder;
import app.feed.SearchViewModel2;
import app.search.SearchRepository;
import handlers.CompletionErrorHandler;
import handlers.SuccessHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import tasks.ShowArticlesTask;
import viewmodels.SuggestionsCompletion;

public final class SearchSuggestionsListener implements SearchSuggestionsView.Listener {
    public final SearchResultsController host;

    public SearchSuggestionsListener(SearchResultsController controller) {
        this.host = controller;
    }

    @Override
    public void onSuggestionSelected(String text, boolean isRecentSearch) {
        SearchView searchView = this.host.searchView;
        if (searchView != null) {
            searchView.setText(text);
        }
        SearchView searchView2 = this.host.searchView;
        if (searchView2 != null) {
            searchView2.hideKeyboard();
        }
        SearchViewModel2 viewModel = this.host.viewModel;
        // The Articles tab is matched by identity; on other tabs only the text and keyboard
        // change.
        if (viewModel.selectedTab.getValue() == SearchPagerAdapter.Destination.Articles) {
            SearchResultsController controller = this.host;
            RelativeLayout relativeLayout = controller.searchView;
            if (relativeLayout != null) {
                // post queues the task on the view's UI thread, so it runs after this handler
                // returns and after the text set above.
                relativeLayout.post(new ShowArticlesTask(controller));
            }
        }
        if (isRecentSearch) {
            AppHolder.get().searchAnalytics.trackSearchHistoryTermClick();
        }
    }

    @Override
    public void onSuggestionsDismissed() {
        SearchViewModel2 viewModel = this.host.viewModel;
        SearchRepository repository = viewModel.repository;
        SuggestionsCompletion completion = new SuggestionsCompletion(viewModel);
        // Throws if the view model has no repository.
        Objects.requireNonNull(repository);
        // retry(3) resubscribes up to three times after an error, and only a failure after that
        // reaches the error handler. The subscription belongs to the repository's disposables.
        repository.disposables.add(ServiceRequests.load(repository.service).retry(3L).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessHandler(completion), new CompletionErrorHandler(completion, 1)));
    }
}
