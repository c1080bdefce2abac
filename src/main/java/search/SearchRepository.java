package search;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import common.Resource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches the current service's publications at the server for the query typed, narrowed to the
 * filter's kind, country, language and category; each new query cancels the one before.
 */
public final class SearchRepository {

    public final State state = new State();
    public final Query query = new Query();
    public final MutableLiveData<Resource<PublicationsSearchResult>> results = new MutableLiveData<>();
    private NewspaperFilter filter = new NewspaperFilter();
    private Disposable request;

    public void setFilter(NewspaperFilter filter) {
        this.filter = filter;
    }

    public void cancel() {
        if (request != null) {
            request.dispose();
        }
    }

    private void search(String text) {
        cancel();
        NewspaperFilter filter = this.filter;
        Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
        results.setValue(new Resource.Loading<>(results.getValue() == null ? null : results.getValue().getData()));
        request = SearchRequests.query(service, text.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> results.setValue(new Resource.Success<>(new PublicationsSearchResult(filter,
                                new Resource.Success<>(matching(items, filter))))),
                        error -> results.setValue(new Resource.Error<>(error.getMessage(), true)));
    }

    private static List<CatalogItem> matching(List<CatalogItem> items, NewspaperFilter filter) {
        List<CatalogItem> found = new ArrayList<>();
        for (CatalogItem item : items) {
            if ((filter.type == null || filter.type == item.type)
                    && (filter.country == null || filter.country.equals(item.country))
                    && (filter.language == null || filter.language.equals(item.language))
                    && (filter.category == null || item.category != null && filter.category.equals(item.category.name))) {
                found.add(item);
            }
        }
        return found;
    }

    /** The query last searched for. */
    public static final class State {
        public String query;
    }

    /** The typed query: each change is searched for. */
    public final class Query {
        public void update(String text) {
            state.query = text;
            search(text);
        }
    }
}
