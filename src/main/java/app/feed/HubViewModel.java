/*
 * A ViewModel for a hub screen of publications that chooses a data source from originalFilter. For
 * a book-type filter it pages books from BooksRepository into booksLiveData. For a filter with
 * newspaper ids (cid or cids) it loads them through NewspapersLoader. Otherwise it runs a catalog
 * search with a query through PublicationsLoader. Most methods require originalFilter to be set
 * and throw NullPointerException while it is null. Each subscription goes into disposables, and
 * clear cancels them together with both loaders.
 */
package app.feed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.List;

import app.di.AppHolder;
import books.BooksRepository;
import callbacks.BooksLoadedConsumer;
import config.AppConfig;
import common.Resource;
import common.ResourcesManager;
import errors.BooksErrorConsumer;
import hub.NewspapersLoader;
import hub.PublicationsLoader;
import hubmodel.NewspaperList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HubViewModel extends ViewModel implements HubModel {
    public final BooksRepository booksRepository;

    public String booksContinuationToken;
    public final ResourcesManager resourcesManager;

    public CompositeDisposable disposables;
    /**
     * Kotlin's Lazy computes the title once, on first access, so later changes to the loader's
     * filter title are not reflected.
     */
    public final Lazy lazyFilterName;

    /**
     * Must be non-null before toPublicationItems runs; otherwise its null check throws
     * NullPointerException.
     */
    public Boolean isSubscriberOnly;

    public Boolean isFreeOnly;

    public final boolean booksEnabled;
    /**
     * Set only through setSearchResult. Reading it through getSearchResult before then throws.
     */
    public LiveData<Resource<SearchResultState>> searchResult;
    public final PublicationsLoader booksLoader;
    /**
     * Must be assigned before any method that reads the filter, including loadMore, refresh,
     * search and canLoadMore.
     */
    public NewspaperFilter originalFilter;
    public String logoUrl;
    public String thumbnailUrl;
    public final NewspapersLoader newspapersLoader;
    public final MutableLiveData<NewspaperList> categoriesLiveData;
    public final MutableLiveData<HubModel.State> stateLiveData;

    public final MutableLiveData<Resource<SearchResultState>> booksLiveData;

    @Override
    public void clear() {
        // CompositeDisposable.clear, unlike dispose, leaves the container able to accept new
        // subscriptions, so loads can start again after clear.
        this.disposables.clear();
        this.booksLoader.clear();
        this.newspapersLoader.clear();
    }

    @Override
    public MutableLiveData<NewspaperList> getCategories() {
        return this.categoriesLiveData;
    }

    @Override
    public LiveData getState() {
        return this.stateLiveData;
    }

    /**
     * Wraps each catalog item as a Publication view. Both access flags are the negation of
     * isSubscriberOnly, so three items with isSubscriberOnly true give three views whose two flags
     * are false. Null data gives an empty list.
     */
    public final List<HubItemView<?>> toPublicationItems(Resource<List<CatalogItem>> resource) {
        Iterable allNewspapers = (List<CatalogItem>) resource.getData();
        List items;
        if (allNewspapers == null) {
            items = null;
        } else {
            // Presizes to the collection's size, or to 10 when the data is a plain Iterable.
            ArrayList publications = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allNewspapers, 10));
            for (CatalogItem newspaper : (Iterable<CatalogItem>) allNewspapers) {
                Boolean subscriberOnly = this.isSubscriberOnly;
                Intrinsics.checkNotNull(subscriberOnly);
                boolean notSubscriberOnly = !subscriberOnly;
                Boolean subscriberOnlyAgain = this.isSubscriberOnly;
                Intrinsics.checkNotNull(subscriberOnlyAgain);
                boolean notSubscriberOnlyAgain = !subscriberOnlyAgain;
                HubItem.Newspaper item = new HubItem.Newspaper(newspaper, false, notSubscriberOnly, notSubscriberOnlyAgain, false, 18, null);
                publications.add(new HubItemView.Publication(item));
            }
            items = publications;
        }
        return items == null ? (List) EmptyList.INSTANCE : items;
    }

    /**
     * Returns null when no service is current, or when the filter has neither cids nor a cid. A
     * non-empty cids takes priority and is joined with commas: cids [a, b] give the query "a,b"
     * even if cid is also set.
     */
    public final Pair<Service, String> getServiceQuery() {
        Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
        if (service == null) {
            return null;
        }
        NewspaperFilter filter = this.originalFilter;
        Intrinsics.checkNotNull(filter);
        String query;
        if (!filter.cids.isEmpty()) {
            NewspaperFilter currentFilter = this.originalFilter;
            Intrinsics.checkNotNull(currentFilter);
            query = String.join(",", currentFilter.cids);
        } else {
            NewspaperFilter currentFilter = this.originalFilter;
            Intrinsics.checkNotNull(currentFilter);
            query = currentFilter.cid;
            if (query == null) {
                return null;
            }
        }
        return new Pair<>(service, query);
    }

    public final LiveData<Resource<SearchResultState>> getSearchResult() {
        LiveData<Resource<SearchResultState>> searchResult = this.searchResult;
        if (searchResult == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchResult");
            throw null;
        }
        return searchResult;
    }

    public final void setSearchResult(LiveData<Resource<SearchResultState>> resource) {
        Intrinsics.checkNotNullParameter(resource, "<set-?>");
        this.searchResult = resource;
    }

    public final boolean isBookFilter() {
        NewspaperFilter filter = this.originalFilter;
        Intrinsics.checkNotNull(filter);
        return filter.type == Newspaper.Type.Book;
    }

    /**
     * True when the filter has a cid or a non-empty cids. Only when both are absent is it false.
     */
    public final boolean hasNewspaperCriteria() {
        NewspaperFilter filter = this.originalFilter;
        Intrinsics.checkNotNull(filter);
        String cid = filter.cid;
        boolean hasCriteria = true;
        if (cid == null) {
            NewspaperFilter currentFilter = this.originalFilter;
            Intrinsics.checkNotNull(currentFilter);
            if (currentFilter.cids.isEmpty()) {
                hasCriteria = false;
            }
        }
        return hasCriteria;
    }

    public final void loadBooks(String continuationToken) {
        // The current value is read before Loading replaces it, because the success consumer
        // receives this earlier value.
        Resource<SearchResultState> currentBooksValue = booksLiveData.getValue();
        booksLiveData.setValue(new Resource.Loading<>());
        BooksRepository booksRepository = this.booksRepository;
        NewspaperFilter originalFilter = this.originalFilter;
        Intrinsics.checkNotNull(originalFilter);
        // Fetches up to 20 books from the given token on the io scheduler and delivers the result
        // on the main thread. A null token requests the first page.
        Disposable disposable = booksRepository.getBooks(originalFilter, continuationToken, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BooksLoadedConsumer(continuationToken, currentBooksValue, this), new BooksErrorConsumer(this, continuationToken));
        Intrinsics.checkNotNullExpressionValue(disposable,
                "booksRepository.getBooks(originalFilter!!, continuationToken, LIMIT_BOOKS)\n            .subscribeOn(Schedulers.io())\n            .observeOn(AndroidSchedulers.mainThread())\n            .subscribe({\n                val canLoadMore = it.continuationToken != null\n                val bookItemViews = it.getBooksOrEmpty().map { book -> HubItemView.Book(HubItem.SingleBook(book)) } + if (canLoadMore) listOf(HubItemView.Loader()) else emptyList()\n                val languageAggregates = if (continuationToken == null) it.meta?.aggregates?.getLanguages()?: emptyList() else (currentBooksValue as? Resource.Loaded)?.data?.languages?: emptyList()\n                val categoryAggregates = if (continuationToken == null) it.meta?.aggregates?.getBookCategories()?: emptyList() else (currentBooksValue as? Resource.Loaded)?.data?.bookCategories?: emptyList()\n                val result = SearchResultVM(originalFilter!!, bookItemViews, emptyList(), emptyList(), languageAggregates, null, null, categoryAggregates, if (continuationToken == null) 0 else it.getBooksOrEmpty().size)\n                booksLiveData.value = (Resource.Loaded(result))\n                booksContinuationToken = it.continuationToken\n            }, {\n                booksLiveData.value = Resource.Error(it.message?:\"\", true)\n                booksContinuationToken = continuationToken\n            })");
        // Registered so that clear can cancel a fetch that is still running.
        disposables.add(disposable);
    }

    public final void loadMore(String query) {
        // Sources are tried in a fixed order: book filter first, then newspaper ids, then catalog
        // search. The query is used only by the last. A book filter always restarts from the first
        // page, and a null service query does nothing.
        if (isBookFilter()) {
            loadBooks(null);
        } else if (hasNewspaperCriteria()) {
            Pair<Service, String> serviceQuery = getServiceQuery();
            if (serviceQuery != null) {
                NewspapersLoader.load(this.newspapersLoader, serviceQuery, null, 2);
            }
        } else {
            this.booksLoader.load(query);
        }
    }

    /** A query asked for while a load was running. */
    public String pendingQuery;

    public final boolean isSearching() {
        return this.booksLoader.isLoading();
    }

    /** Loads the first page of what the filter and the query find. */
    public final void search(String query) {
        // Any pending query is discarded before loading, and the source is chosen exactly as
        // loadMore chooses it.
        this.pendingQuery = null;
        loadMore(query);
    }

    /** Whether a page follows those loaded: only the catalog's search is paged. */
    public final boolean canLoadMore() {
        // A filter with a cid or cids, or a book filter, gives false whatever the loader reports.
        return !isBookFilter() && !hasNewspaperCriteria() && this.booksLoader.canLoadMore();
    }

    /** The service and query of the next page. */
    public final Pair<Service, String> nextPage() {
        Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
        // The query may be null when the loader's filter has none.
        return service == null ? null : new Pair<>(service, this.booksLoader.filter.query);
    }

    /** Loads the list again, as it was first loaded. */
    @Override
    public void refresh() {
        // For a book filter this restarts paging at the first page, because loadMore calls
        // loadBooks with a null token.
        loadMore(this.booksLoader.filter.query);
    }

    public HubViewModel(BooksRepository booksRepository, ResourcesManager resourcesManager, AppConfig appConfiguration) {
        super();
        Intrinsics.checkNotNullParameter(booksRepository, "booksRepository");
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        this.disposables = new CompositeDisposable();
        this.booksEnabled = appConfiguration.books.enabled;

        // The lambda reads booksLoader only when first invoked, so the later assignment of
        // booksLoader in this constructor has already happened by then.
        final class FilterLazyInit extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return HubViewModel.this.booksLoader.filter.title;
            }

            public FilterLazyInit() {
                super(0);
            }
        }

        this.lazyFilterName = LazyKt.lazy(new FilterLazyInit());
        this.thumbnailUrl = "";
        this.newspapersLoader = new NewspapersLoader(0, 0, 3);
        this.booksLoader = new PublicationsLoader(true, false, false, false, true, 14);
        this.categoriesLiveData = new MutableLiveData<>();
        this.stateLiveData = new MutableLiveData<>();
        this.booksLiveData = new MutableLiveData<>();
    }
}
