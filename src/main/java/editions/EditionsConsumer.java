/*
 * Takes a pair of catalog item lists and posts one NewspapersLoadAction to the presenter. Its list
 * holds the stored newspapers first, then the pair's first list, then its second.
 */
package editions;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

import app.feed.NewspapersLoadAction;
import app.feed.SearchPresenter;
import io.reactivex.functions.Consumer;
import tuples.ValuePair;

/** Shows the newspapers with the selected item's supplements and then its regional editions. */
public final class EditionsConsumer implements Consumer<ValuePair<List<CatalogItem>, List<CatalogItem>>> {

    public final SearchPresenter searchPresenter;
    public final List<CatalogItem> newspapers;

    public EditionsConsumer(SearchPresenter searchPresenter, List<CatalogItem> newspapers) {
        this.searchPresenter = searchPresenter;
        this.newspapers = newspapers;
    }

    @Override
    public void accept(ValuePair<List<CatalogItem>, List<CatalogItem>> editions) {
        // Copies newspapers, so this method never changes the stored list and each call starts
        // from the same items.
        List<CatalogItem> list = new ArrayList<>(newspapers);
        list.addAll(editions.first);
        list.addAll(editions.second);
        searchPresenter.postAction(new NewspapersLoadAction(searchPresenter, list));
    }
}
