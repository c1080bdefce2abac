package viewmodels;

import app.feed.SearchViewModel2;

/** The end of the service's reload: the suggestions show again, or the reload's error is printed. */
public final class SuggestionsCompletion {
    public final SearchViewModel2 viewModel;

    public SuggestionsCompletion(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    public void onComplete() {
        // Shows the suggestions the repository holds now.
        viewModel.onSuggestionsLoaded(viewModel.repository.suggestions);
    }

    public void onError(Throwable error) {
        // An error is only printed; the suggestions are not shown again.
        error.printStackTrace();
    }
}
