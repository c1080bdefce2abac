/*
 * Turns each typed query into a server search for the current service and publishes Loading, then
 * Success or Error, into the results live data. Query.update records the text in State and starts
 * the search; search disposes the previous request first, so only the newest query's answer
 * reaches results. A filter given to setFilter applies to searches started after it.
 */
package search;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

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
    /**
     * Disposed by cancel; it stays set after the request completes, and disposing a finished
     * request does nothing.
     */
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
        // Captured locally so the Success carries the filter this search used, even if setFilter
        // runs before the answer arrives.
        NewspaperFilter filter = this.filter;
        Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
        // Loading keeps the previous result's data, which is null on the first search.
        results.setValue(new Resource.Loading<>(results.getValue() == null ? null : results.getValue().getData()));
        // Works on the io scheduler and sets values on the main thread; type is sent as the enum's
        // name.
        request = SearchRequests.query(service, text.trim(), "country", filter.country, "language", filter.language,
                "category", filter.category, "type", filter.type == null ? null : filter.type.name())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> results.setValue(new Resource.Success<>(new PublicationsSearchResult(filter,
                                new Resource.Success<>(items)))),
                        error -> results.setValue(new Resource.Error<>(error.getMessage(), true)));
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
