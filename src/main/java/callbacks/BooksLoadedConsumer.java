/*
 * Turns a loaded page of books into the hub's books result. A first page, meaning no continuation
 * token, replaces what was shown. A next page is appended after the items already in the current
 * result. accept publishes the new state and then stores the page's token on the owner for the
 * next request.
 */
package callbacks;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.feed.HubViewModel;
import app.feed.SearchResultState;
import books.BooksRepository;
import common.Resource;
import io.reactivex.functions.Consumer;

/** A page of books: after the books already shown when it is a next page, as the hub's result. */
public final class BooksLoadedConsumer implements Consumer<BooksRepository.Page> {
    public final String continuationToken;
    public final Resource<SearchResultState> current;
    public final HubViewModel owner;

    public BooksLoadedConsumer(String continuationToken, Resource<SearchResultState> current, HubViewModel owner) {
        this.continuationToken = continuationToken;
        this.current = current;
        this.owner = owner;
    }

    @Override
    public void accept(BooksRepository.Page page) {
        List<HubItemView<?>> items = new ArrayList<>();
        // A next page keeps the shown items; without current data it starts empty, like a first
        // page.
        if (continuationToken != null && current != null && current.getData() != null) {
            items.addAll(current.getData().newspapers);
        }
        for (CatalogItem book : page.books) {
            items.add(new HubItemView.Publication(new HubItem.Newspaper(book, false, true, false, false)));
        }
        List empty = Collections.emptyList();
        // The last value is 0 for a first page, else this page's book count, e.g. 10 after 20
        // shown, giving 30 items.
        owner.booksLiveData.setValue(new Resource.Success<>(new SearchResultState(owner.originalFilter, items, empty, empty, empty,
                null, null, empty, continuationToken == null ? 0 : page.books.size())));
        owner.booksContinuationToken = page.continuationToken;
    }
}
