package books;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import io.reactivex.Single;

/** The current service's books that a filter finds, a page at a time; the continuation token is the next page's offset. */
public class BooksRepository {

    public Single<Page> getBooks(NewspaperFilter filter, String continuationToken, int limit) {
        return Single.fromCallable(() -> {
            int offset = continuationToken == null ? 0 : Integer.parseInt(continuationToken);
            List<CatalogItem> books = new ArrayList<>();
            for (JsonElement e : NetworkClient.get("search", AppHolder.getInstance().getServiceManager().getCurrentService(),
                    "q", filter.query, "language", filter.language, "category", filter.category, "type", "Book",
                    "offset", String.valueOf(offset), "limit", String.valueOf(limit)).getAsJsonArray()) {
                books.add(new CatalogItem(e.getAsJsonObject()));
            }
            return new Page(books, books.size() == limit ? String.valueOf(offset + limit) : null);
        });
    }

    public static final class Page {
        public final List<CatalogItem> books;
        public final String continuationToken;

        public Page(List<CatalogItem> books, String continuationToken) {
            this.books = books;
            this.continuationToken = continuationToken;
        }
    }
}
