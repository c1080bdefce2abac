package errors;

import app.feed.HubViewModel;
import common.Resource;
import io.reactivex.functions.Consumer;

/** A failed page of books: the hub shows the error, and the page can be asked for again. */
public final class BooksErrorConsumer implements Consumer<Throwable> {
    public final HubViewModel owner;
    public final String continuationToken;

    public BooksErrorConsumer(HubViewModel owner, String continuationToken) {
        this.owner = owner;
        this.continuationToken = continuationToken;
    }

    @Override
    public void accept(Throwable error) {
        // A null message is shown as empty text.
        owner.booksLiveData.setValue(new Resource.Error<>(error.getMessage() == null ? "" : error.getMessage(), true));
        // Keeps the failed page's token, so that same page can be requested again.
        owner.booksContinuationToken = continuationToken;
    }
}
