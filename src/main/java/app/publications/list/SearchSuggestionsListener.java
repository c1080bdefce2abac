package app.publications.list;

import android.widget.RelativeLayout;

import com.evsanor.pressreader.android.core.net.ServiceRequests;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.SearchView;

import java.util.Objects;

import callbacks.CompletionErrorHandler;
import app.di.AppHolder;
import handlers.SuccessHandler;
import repository.PublicationsRepository;
import tasks.ShowArticlesTask;
import viewmodels.SearchViewModel;
import viewmodels.SuggestionsCompletion;

public final class SearchSuggestionsListener implements SearchSuggestionsView.Listener {
    public final PublicationsSearchController host;

    public SearchSuggestionsListener(PublicationsSearchController controller) {
        this.host = controller;
    }

    /**
     * Fills the search box, hides the keyboard, and for the articles tab shows results after the
     * next layout pass.
     */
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
        SearchViewModel viewModel = this.host.viewModel;
        if (viewModel.selectedSection.d() == SearchResultsAdapter.Section.Articles) {
            PublicationsSearchController controller = this.host;
            RelativeLayout relativeLayout = controller.searchView;
            if (relativeLayout != null) {
                // Posted rather than run directly so article results display after the text change
                // has been applied.
                relativeLayout.post(new ShowArticlesTask(controller));
            }
        }
        if (isRecentSearch) {
            AppHolder.get().searchAnalytics.trackRecentSearch();
        }
    }

    /**
     * Reloads suggestions on dismiss: up to 3 retries, results delivered on the main thread to the
     * completion, and the request is tied to the repository's disposables.
     */
    @Override
    public void onSuggestionsDismissed() {
        SearchViewModel viewModel = this.host.viewModel;
        PublicationsRepository repository = viewModel.repository;
        SuggestionsCompletion completion = new SuggestionsCompletion(viewModel);
        Objects.requireNonNull(repository);
        repository.disposables.c(ServiceRequests.load(repository.service).o(3L).m(bl.a_2.a())
                .r(new SuccessHandler(completion), new CompletionErrorHandler(completion, 1)));
    }
}
