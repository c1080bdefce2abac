/*
 * Holds the search settings and the result stream for a publications search, backed by a
 * SearchRepository. createFilter builds the filter for a search from the stored filter and a
 * feature flag. getQuery reads the repository's current query. getSearchResult exposes the result
 * LiveData, which must be assigned before it is read. onCleared disposes subscriptions and cancels
 * the repository's work.
 */
package app.feed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import config.AppConfig;
import common.Resource;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;
import search.SearchRepository;

public final class SearchViewModel extends ViewModel {

    public final AppConfig appConfiguration;

    public CompositeDisposable disposables;

    public NewspaperFilter filter;
    /**
     * Must be set before results are mapped, because SearchViewModelResultMapper throws on null.
     */
    public Boolean isRestricted;
    public String query;
    /** Only titles are searched (see PublicationsSearchController). */
    public boolean onlyTitles;
    public LiveData<Resource<SearchResultState>> searchResult;
    public final SearchRepository searchRepository;

    public SearchViewModel(SearchRepository searchRepository, AppConfig appConfiguration) {
        Intrinsics.checkNotNullParameter(searchRepository, "searchRepository");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        this.searchRepository = searchRepository;
        this.appConfiguration = appConfiguration;
        this.disposables = new CompositeDisposable();
        this.query = "";
    }

    @Override
    public void onCleared() {
        this.disposables.dispose();
        this.searchRepository.cancel();
    }

    public final NewspaperFilter createFilter() {
        NewspaperFilter filter;
        // With the feature on, a new filter keeps only the region and, for book filters, a books
        // category. With it off, the stored filter object itself is returned, so a caller that
        // changes it changes this view model's state. In both cases a null stored filter throws.
        if (this.appConfiguration.features.isEnabled) {
            filter = new NewspaperFilter();
            NewspaperFilter newspaperFilter = this.filter;
            Intrinsics.checkNotNull(newspaperFilter);
            if (newspaperFilter.type == Newspaper.Type.Book) {
                filter.addCategory("books");
            }
            NewspaperFilter filter2 = this.filter;
            Intrinsics.checkNotNull(filter2);
            filter.region = filter2.region;
        } else {
            filter = this.filter;
            Intrinsics.checkNotNull(filter);
        }
        return filter;
    }

    public final String getQuery() {
        String query = this.searchRepository.state.query;
        // A null repository query is returned as an empty string, the same value the query field
        // starts with.
        return query == null ? "" : query;
    }

    public final LiveData<Resource<SearchResultState>> getSearchResult() {
        LiveData<Resource<SearchResultState>> liveData = this.searchResult;
        if (liveData != null) {
            return liveData;
        }
        // Reading before searchResult is assigned throws UninitializedPropertyAccessException, so
        // the throw null below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("searchResult");
        throw null;
    }
}
