/*
 * Pages through the current service's book search results. The continuation token carries the next
 * offset as a decimal string, and a page shorter than the limit ends paging with a null token.
 */
package books;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.di.AppHolder;
import io.reactivex.Single;
import search.SearchRequests;

/** The current service's books that a filter finds, a page at a time; the continuation token is the next page's offset. */
public class BooksRepository {

    public Single<Page> getBooks(NewspaperFilter filter, String continuationToken, int limit) {
        // A null token starts at offset zero; any other token must be a number, or parseInt throws
        // before a request is made.
        int offset = continuationToken == null ? 0 : Integer.parseInt(continuationToken);
        // With limit 20 and token "40", a full page of 20 books gives token "60", and 12 books
        // give null. A total that is a multiple of the limit leads to one last empty page.
        return SearchRequests.query(AppHolder.getInstance().getServiceManager().getCurrentService(), filter.query,
                "language", filter.language, "category", filter.category, "type", "Book",
                "offset", String.valueOf(offset), "limit", String.valueOf(limit))
                .map(books -> new Page(books, books.size() == limit ? String.valueOf(offset + limit) : null));
    }

    /**
     * One page of books, with the token for the next page.
     */
    public static final class Page {
        public final List<CatalogItem> books;
        public final String continuationToken;

        public Page(List<CatalogItem> books, String continuationToken) {
            this.books = books;
            this.continuationToken = continuationToken;
        }
    }
}
