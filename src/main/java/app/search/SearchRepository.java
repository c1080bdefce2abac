package app.search;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.evsanor.yumasunandroid.R;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.di.AppHolder;
import app.model.SearchItem;
import common.Resource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import search.SearchRequests;

/**
 * The app's search of the current service at the server: its publications, its articles (a page
 * at a time), books and interests, each in its own live data (Empty when nothing is found), with
 * the suggestions offered before a query and the search history.
 */
public final class SearchRepository {
    public static final int PAGE_SIZE = 10;

    public final SearchHistory searchHistory;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Service service;
    public String lastQuery = "";
    public Resource<List<SearchItem>> suggestions = new Resource.Empty<>();
    /** The order that the articles are searched in. */
    public final SearchFilter filter = new SearchFilter();
    /** The publications found. */
    public final MutableLiveData<Resource<List<CatalogItem>>> publications = new MutableLiveData<>(new Resource.Idle<>());
    /** The articles found: the pages loaded so far. */
    public final MutableLiveData<Resource<List<SearchItem>>> liveResults = new MutableLiveData<>(new Resource.Idle<>());
    /** Nothing sets it: a failed articles' search posts its failure to liveResults itself (the view model's ErrorConsumer). */
    public final MutableLiveData<String> liveErrors = new MutableLiveData<>();
    /** Whether a page of articles is loading. */
    public final MutableLiveData<Boolean> liveStatus = new MutableLiveData<>(false);
    public final MutableLiveData<Resource<List<SearchItem>>> books = new MutableLiveData<>(new Resource.Idle<>());
    public final MutableLiveData<Resource<List<SearchItem>>> interests = new MutableLiveData<>(new Resource.Idle<>());
    /** The search under way of each live data: a new one ends it. */
    private final Map<MutableLiveData<?>, Disposable> requests = new HashMap<>();
    /** The query of each paged search (articles, books, interests), and the total that the server found. */
    private final Map<MutableLiveData<?>, String> queries = new HashMap<>();
    private final Map<MutableLiveData<?>, Integer> totals = new HashMap<>();

    public SearchRepository(SearchHistory searchHistory) {
        this.searchHistory = searchHistory;
        // Read once here; a later change of the current service is seen only by assigning this
        // field.
        this.service = AppHolder.getInstance().getServiceManager().getCurrentService();
    }

    /** The publications that have the query; a failure goes to onError. */
    public void searchPublications(String query, Consumer<Throwable> onError) {
        lastQuery = query;
        publications.setValue(new Resource.Loading<>());
        // Replacing the publications' earlier search ends it, so its late result cannot overwrite
        // this one.
        start(publications, SearchRequests.query(service, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> publications.setValue(items.isEmpty() ? new Resource.Empty<>() : new Resource.Success<>(items)), onError));
    }

    public void searchBooks(String query) {
        search(books, query, 0, null);
    }

    public void searchInterests(String query) {
        search(interests, query, 0, null);
    }

    /** The first page of the articles that have the query; a failure goes to onError. */
    public void searchArticles(String query, Consumer<Throwable> onError) {
        resetArticles();
        search(liveResults, query, 0, onError);
    }

    /** Ends the articles' search under way: none are found until the next one. */
    public void resetArticles() {
        // A null request removes and ends the search under way without starting another.
        start(liveResults, null);
        liveStatus.setValue(false);
        liveResults.setValue(new Resource.Idle<>());
    }

    /**
     * The next page of the articles, books or interests found (results), unless all are loaded or
     * one is loading; a failure goes to onError, or, given none, fails the results keeping those loaded.
     */
    public void loadMore(MutableLiveData<Resource<List<SearchItem>>> results, Consumer<Throwable> onError) {
        Resource<List<SearchItem>> loaded = results.getValue();
        // Only a Success is extended, so no page is asked while one loads, and none after Empty or
        // Error. A Success is set only after its total is stored, so the total is there. E.g. 20
        // loaded of 35 asks from offset 20.
        if (loaded instanceof Resource.Success && loaded.getData().size() < totals.get(results)) {
            search(results, queries.get(results), loaded.getData().size(), onError);
        }
    }

    /** Ends the searches under way, and clears what they found. */
    public void clear() {
        for (Disposable request : requests.values()) {
            request.dispose();
        }
        requests.clear();
        lastQuery = "";
        liveStatus.setValue(false);
        // The queries and totals are kept, but loadMore does nothing until a new first page is a
        // Success.
        for (MutableLiveData<? extends Resource<?>> results : List.of(publications, liveResults, books, interests)) {
            ((MutableLiveData<Resource<?>>) results).setValue(new Resource.Idle<>());
        }
    }

    private void start(MutableLiveData<?> results, Disposable request) {
        // Either way, the search the live data had before is ended.
        Disposable before = request == null ? requests.remove(results) : requests.put(results, request);
        if (before != null) {
            before.dispose();
        }
    }

    /** A page of the articles, books or interests (results) that have the query, from offset; a failure goes to onError, given one. */
    private void search(MutableLiveData<Resource<List<SearchItem>>> results, String query, int offset, Consumer<Throwable> onError) {
        // Captured before the Loading state replaces the value. A later page comes only from
        // loadMore, where the value is a Success with its data.
        List<SearchItem> before = offset == 0 ? new ArrayList<>() : results.getValue().getData();
        boolean articles = results == liveResults;
        // Any results other than the articles' and the books' are searched as interests.
        String type = articles ? "articles" : results == books ? "books" : "interests";
        queries.put(results, query);
        if (articles) {
            liveStatus.setValue(true);
        }
        // A later page keeps the pages loaded so far in Loading, so the list stays shown.
        results.setValue(new Resource.Loading<>(offset == 0 ? null : before));
        Disposable request = Single.fromCallable(() -> NetworkClient.get("search-content", service, "type", type, "q", query,
                        "offset", String.valueOf(offset), "count", String.valueOf(PAGE_SIZE),
                        "sort", articles ? filter.sortType.name() : null).getAsJsonObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    // A new list, so the list held by the earlier value is not changed.
                    List<SearchItem> items = new ArrayList<>(before);
                    for (JsonElement e : page.getAsJsonArray("items")) {
                        items.add(new SearchItem.Result(e.getAsJsonObject()));
                    }
                    // Stored before the Success is set, so loadMore finds the total when it reads
                    // the Success.
                    totals.put(results, page.get("total").getAsInt());
                    if (articles) {
                        liveStatus.setValue(false);
                    }
                    // Empty only when the first page holds nothing; a later page carries the
                    // earlier items.
                    results.setValue(items.isEmpty() ? new Resource.Empty<>() : new Resource.Success<>(items));
                }, error -> {
                    if (articles) {
                        liveStatus.setValue(false);
                    }
                    // Given onError, results are not set here; the caller posts the failure.
                    if (onError != null) {
                        onError.accept(error);
                    } else {
                        error.printStackTrace();
                        // A later page's failure keeps the pages loaded before it.
                        results.setValue(new Resource.Error<>(AppHolder.get().context.getString(R.string.error_contacting_server), true, offset == 0 ? null : before));
                    }
                });
        // Ends the earlier search of the same live data, so its page cannot land on these results.
        start(results, request);
    }
}
