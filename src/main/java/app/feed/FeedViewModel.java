package app.feed;

import androidx.lifecycle.ViewModel;

/**
 * The home feed's view model: its presenter and its items' downloads, whose requests and
 * subscriptions end when the model is cleared. The object graph makes it for the feed's screen (AppComponent's viewModelProvider).
 */
public final class FeedViewModel extends ViewModel {

    public final FeedPresenter presenter = new FeedPresenter();
    /**
     * The downloads share this presenter, so their refresh and selection act on the same feed.
     */
    public final SearchPresenter downloads = new SearchPresenter(presenter);

    @Override
    protected void onCleared() {
        // All three containers are disposed. A disposed CompositeDisposable disposes anything
        // added later at once, so a load started afterwards ends immediately.
        presenter.disposables.dispose();
        presenter.services.disposables.dispose();
        downloads.disposables.dispose();
    }
}
