package errors;

import android.util.Log;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import app.feed.PublicationDetailsViewModel;
import io.reactivex.functions.Consumer;

/**
 * Handles a request's error; LOG only logs it. A favourite flag that the server didn't take
 * (PublicationDetailsViewModel) is turned back and the error shown.
 */
public class ErrorConsumer implements Consumer<Throwable> {
    /**
     * With no details and no item, accept only logs and never touches an item.
     */
    public static final ErrorConsumer LOG = new ErrorConsumer(null, null);
    public final PublicationDetailsViewModel details;
    public final CatalogItem item;

    public ErrorConsumer(PublicationDetailsViewModel details, CatalogItem item) {
        this.details = details;
        this.item = item;
    }

    @Override
    public void accept(Throwable error) {
        if (details == null) {
            Log.w("ErrorConsumer", error);
            return;
        }
        // Flips the flag back, because the server did not take the change.
        item.favorite = !item.favorite;
        // Passes false here, where a save that succeeded passes true. postValue lets this run off
        // the main thread.
        details.favoriteStatus.postValue(new FavoriteStatus(item.favorite, item.title, false));
        details.errorMessage.postValue(error.getMessage());
    }
}
