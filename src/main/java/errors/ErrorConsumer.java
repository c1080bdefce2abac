package errors;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import app.feed.PublicationDetailsViewModel;
import io.reactivex.functions.Consumer;

/** A favourite flag that the server didn't take: the flag is turned back and the error shown. */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final PublicationDetailsViewModel details;
    public final CatalogItem item;

    public ErrorConsumer(PublicationDetailsViewModel details, CatalogItem item) {
        this.details = details;
        this.item = item;
    }

    @Override
    public void accept(Throwable error) {
        item.favorite = !item.favorite;
        details.favoriteStatus.postValue(new FavoriteStatus(item.favorite, item.title, false));
        details.errorMessage.postValue(error.getMessage());
    }
}
