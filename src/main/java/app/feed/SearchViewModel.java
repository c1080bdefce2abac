package app.feed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import catalog.NewspaperFilters;
import config.AppConfig;
import data.Resource;
import kotlin.jvm.internal.Intrinsics;
import search.SearchRepository;

/**
 * Search screen state. It owns the disposables and cancels the repository when cleared.
 */
public final class SearchViewModel extends ViewModel {

    public final AppConfig appConfiguration;

    public cl.a_2 disposables;

    public NewspaperFilter filter;
    public Boolean isRestricted;
    public String query;
    public LiveData<Resource<SearchResultState>> searchResult;
    public final SearchRepository searchRepository;

    public SearchViewModel(SearchRepository searchRepository, AppConfig appConfiguration) {
        Intrinsics.checkNotNullParameter(searchRepository, "searchRepository");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        this.searchRepository = searchRepository;
        this.appConfiguration = appConfiguration;
        this.disposables = new cl.a_2();
        this.query = "";
    }

    @Override
    public void onCleared() {
        this.disposables.d();
        this.searchRepository.cancel();
    }

    /**
     * filter must be set before this is called, or checkNotNull throws. With the feature on, this
     * builds a new filter that keeps only the "books" category and the region. With it off, it
     * returns the current filter instance itself, so changes made by the caller reach this.filter.
     */
    public final NewspaperFilter createFilter() {
        NewspaperFilter filter;
        if (this.appConfiguration.features.isEnabled) {
            filter = NewspaperFilters.create();
            NewspaperFilter newspaperFilter = this.filter;
            Intrinsics.checkNotNull(newspaperFilter);
            if (bp.n_2.e0(newspaperFilter.type, "books", false, 2)) {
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

    /**
     * Reads the query from the repository state, not from the query field. A null query comes back
     * as "".
     */
    public final String getQuery() {
        String query = this.searchRepository.state.query;
        return query == null ? "" : query;
    }

    /**
     * Throws if searchResult is read before it has been assigned.
     */
    public final LiveData<Resource<SearchResultState>> getSearchResult() {
        LiveData<Resource<SearchResultState>> liveData = this.searchResult;
        if (liveData != null) {
            return liveData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("searchResult");
        throw null;
    }
}
