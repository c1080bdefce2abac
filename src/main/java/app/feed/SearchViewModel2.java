package app.feed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.os.Parcelable;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.yumasunandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.books.BooksSession;
import app.catalog.Suggestion;
import app.interests.model.Thumbnail;
import app.model.SearchItem;
import app.search.SearchFilter;
import app.search.SearchRepository;
import common.Resource;
import common.ResourcesManager;
import data.FeedData;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The search screen's state (SearchResultsController wires its live data once): the suggestions
 * shown before a query, the publications, articles, books and interests found for it, the tab
 * shown, and what the screen shows of them. The articles are searched once the query is committed
 * (submitted, or the Articles tab entered).
 */
public final class SearchViewModel2 extends ViewModel {
    public final SearchRepository repository;
    public final ResourcesManager resourceProvider;
    public final boolean interestsEnabled = true;
    public final boolean booksEnabled = true;
    /** Whether the results come from a live search as the query is typed: this app searches by request. */
    public final boolean usesLiveSearch = false;
    public Boolean openedFromDownloaded;
    public BooksSession sessionHandle;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Replaced by the history's queries on each commit.
     */
    public List<String> recentQueries = new ArrayList<>();

    public final MutableLiveData<SearchPagerAdapter.Destination> selectedTab = new MutableLiveData<>(SearchPagerAdapter.Destination.All);
    /** The tab that the last query was typed on. */
    public final MutableLiveData<SearchPagerAdapter.Destination> tabSource = new MutableLiveData<>();
    /** The query typed, whose articles are searched once it is committed. */
    public String pendingQuery = "";
    public final List<Object> pendingItems = new ArrayList<>();
    /** Whether a query is typed. */
    public final MutableLiveData<Boolean> queryTyped = new MutableLiveData<>(false);
    /** Whether the results, rather than the suggestions, show. */
    public final MutableLiveData<Boolean> resultsShown = new MutableLiveData<>(false);
    /** The suggestions: the recent queries, then those offered. */
    public final MutableLiveData<Resource<List<Suggestion>>> shownSuggestions = new MutableLiveData<>();
    /** The live search's error. */
    public final MutableLiveData<Resource<Object>> liveSearchError = new MutableLiveData<>();
    /** The live search's state: its error, else whether it is loading. */
    public final MediatorLiveData<Object> liveSearchState = new MediatorLiveData<>();
    /** The publications found. */
    public LiveData<Resource<List<CatalogItem>>> publicationsFound;
    /** The articles found. */
    public LiveData<Resource<List<SearchItem>>> articlesFound;
    /** The books found. */
    public final LiveData<Resource<List<SearchItem>>> booksFound;
    /** The interests found. */
    public final LiveData<Resource<List<SearchItem>>> interestsFound;
    /** Whether a search is under way. */
    public final MediatorLiveData<Boolean> searchInProgress = new MediatorLiveData<>();
    /** The publications' and articles' searches: Loading while one is, else Success. */
    public final MediatorLiveData<Resource<Object>> searchStatus = new MediatorLiveData<>();
    /** The message of the publications' or articles' search that failed. */
    public final MediatorLiveData<String> searchError = new MediatorLiveData<>();
    /** The titles of all that is found, for the All tab, or a search's failure. */
    public final MediatorLiveData<Resource<List<String>>> allFound = new MediatorLiveData<>();
    public LiveData<Resource<List<String>>> bookTitles;
    public LiveData<Resource<List<String>>> interestTitles;
    /** Whether the tab shown has anything to show. */
    public final MediatorLiveData<Boolean> tabHasResults = new MediatorLiveData<>();
    /** Whether any search has something to show: what it found, or its failure. */
    public final MutableLiveData<Boolean> hasResults = new MutableLiveData<>(false);
    /** The message shown when no search finds anything, null otherwise. */
    public final MutableLiveData<String> emptyState = new MutableLiveData<>();

    /** The result lists' scroll states, by list (the articles' views and the carousels). */
    public final Map<String, Parcelable> viewStates = new HashMap<>();
    /**
     * The same map as viewStates: a state saved through either name shows in both.
     */
    public final Map<String, Parcelable> savedStates = viewStates;
    /** The articles' feed of the result views (their rows come from the articles found). */
    public final MutableLiveData<FeedData> feed = new MutableLiveData<>();
    /** Whether the full articles' list, or the preview of all that is found, has something to show. */
    public final LiveData<Boolean> allResults = Transformations.map(allFound, found -> found instanceof Resource.Success);
    /**
     * The same LiveData as allResults, not a copy.
     */
    public final LiveData<Boolean> previewResults = allResults;
    /** Set when a result view is scrolled by the user: true for the full articles' list. */
    public final MutableLiveData<Boolean> scrolled = new MutableLiveData<>();
    /** The publications, books and interests found, as the result views' carousels take them. */
    public final LiveData<Resource<PublicationsSearchResult>> publications;
    public final LiveData<Resource<List<Book>>> books;
    public final LiveData<Resource<List<SearchItem>>> interests;
    /** The publications found, where a failed search reports (ErrorConsumer kind 0). */
    public final MutableLiveData<Resource<List<CatalogItem>>> itemsData;
    /**
     * The articles found, the result views' feed, where a failed search reports: of a first page
     * afresh (ErrorConsumer kind 1), of a later one keeping those loaded (kind 3).
     */
    public final MutableLiveData<Resource<List<SearchItem>>> feedItemsData;
    /** The book picked in a carousel; the screen opens its details. */
    public final MutableLiveData<Book> selectedBook = new MutableLiveData<>();
    /** The interest whose thumbnail was selected; the screen searches for it. */
    public final MutableLiveData<String> selectedInterest = new MutableLiveData<>();
    /** The order that the articles are searched in (the Articles list's sort). */
    public final SearchFilter searchFilter;

    public SearchViewModel2(SearchRepository repository, ResourcesManager resourceProvider) {
        this.repository = repository;
        this.resourceProvider = resourceProvider;
        // These fields share the repository's live data, so a value set through itemsData or
        // feedItemsData is set on the repository's.
        this.booksFound = repository.books;
        this.interestsFound = repository.interests;
        // The wrapper keeps the search's state and changes only its data.
        this.publications = Transformations.map(repository.publications, found -> found.withData(new PublicationsSearchResult(null, found)));
        // Remapped on every change of the books found; null data gives an empty list.
        this.books = Transformations.map(repository.books, found -> found.withData(toBooks(found.getData())));
        this.interests = repository.interests;
        this.itemsData = repository.publications;
        this.feedItemsData = repository.liveResults;
        this.searchFilter = repository.filter;
    }

    private static List<Book> toBooks(List<SearchItem> items) {
        List<Book> books = new ArrayList<>();
        // Null items are treated as an empty list.
        for (SearchItem item : items == null ? new ArrayList<SearchItem>() : items) {
            Book book = new Book();
            // Every item must be a SearchItem.Result whose data holds "id" and "author" strings;
            // any other item throws here.
            book.id = ((SearchItem.Result) item).data.get("id").getAsString();
            book.title = item.title;
            book.author = ((SearchItem.Result) item).data.get("author").getAsString();
            books.add(book);
        }
        return books;
    }

    /** Searches for the interest of the thumbnail selected. */
    public void selectThumbnail(Thumbnail thumbnail) {
        selectedInterest.setValue(thumbnail.title);
    }

    public String getQuery() {
        return repository.lastQuery;
    }

    /** The next page of the articles found. */
    public void loadMore() {
        // Kind 3 keeps the articles already loaded when a later page fails.
        repository.loadMore(feedItemsData, new ErrorConsumer(this, 3));
    }

    public void searchPublications(String query, boolean fromDownloaded) {
        repository.searchPublications(query, new ErrorConsumer(this, 0));
    }

    public void searchInterests(String query) {
        repository.searchInterests(query);
    }

    public void searchBooks(String query) {
        repository.searchBooks(query);
    }

    /** The articles go back to waiting for the query's commit, of the type given and any category. */
    public void applyFilter(String category, String type) {
        repository.resetArticles();
    }

    /** The query typed enters the history, and its articles are searched. */
    public void commitQuery() {
        repository.searchHistory.commit();
        // The queries are read after the commit, so the suggestions reflect the query just
        // committed.
        recentQueries = repository.searchHistory.getQueries();
        // An empty query still commits the history but searches no articles.
        if (!pendingQuery.isEmpty()) {
            repository.searchArticles(pendingQuery, new ErrorConsumer(this, 1));
        }
    }

    /** Searches the last query again, its articles too once committed. */
    public void refresh() {
        String query = repository.lastQuery;
        // lastQuery must not be null; when it is empty, nothing is searched again.
        if (!query.isEmpty()) {
            searchPublications(query, Boolean.TRUE.equals(openedFromDownloaded));
            searchInterests(query);
            searchBooks(query);
            // The articles are searched again unless they are Idle. A null value is not Idle, so
            // it also triggers the search.
            if (!(repository.liveResults.getValue() instanceof Resource.Idle)) {
                repository.searchArticles(query, new ErrorConsumer(this, 1));
            }
        }
    }

    /** No query: nothing found, and the suggestions again. */
    public void clearResults() {
        repository.clear();
        pendingQuery = "";
        // The suggestions are rebuilt from the repository's, with the recent queries first.
        onSuggestionsLoaded(repository.suggestions);
    }

    public void refreshLiveResults() {
        // The old error is cleared before the new search, so it never shows beside the new
        // results.
        liveSearchError.setValue(null);
        if (!repository.lastQuery.isEmpty()) {
            repository.searchArticles(repository.lastQuery, new ErrorConsumer(this, 1));
        }
    }

    public void onSuggestionsLoaded(Resource<List<SearchItem>> suggestions) {
        shownSuggestions.setValue(toSuggestions(suggestions));
    }

    public Resource<List<Suggestion>> toSuggestions(Resource<List<SearchItem>> offered) {
        List<Suggestion> suggestions = new ArrayList<>();
        // The recent queries come first, then the offered ones; duplicates between the two are
        // kept.
        for (String query : recentQueries) {
            suggestions.add(new Suggestion.RecentSuggestion(query));
        }
        // Null data from the offered suggestions counts as none.
        for (SearchItem item : offered.getData() == null ? new ArrayList<SearchItem>() : offered.getData()) {
            suggestions.add(new Suggestion.TextSuggestion(item.title));
        }
        // The list takes the state of the offered resource, for example Loading or Error.
        return offered.withData(suggestions);
    }

    /** The titles of the items found, in the same state. */
    public Resource<List<String>> mapResource(Resource<?> resource) {
        List<String> titles = new ArrayList<>();
        if (resource.getData() != null) {
            for (Object item : (List<?>) resource.getData()) {
                // Catalog and search items give their titles and anything else is cast to String,
                // so items of other types throw.
                titles.add(item instanceof CatalogItem ? ((CatalogItem) item).title : item instanceof SearchItem ? ((SearchItem) item).title : (String) item);
            }
        }
        return resource.withData(titles);
    }

    /** The articles found, or their search's failure (which ErrorConsumer posts to them). */
    public Resource<List<SearchItem>> combineResults() {
        // Null before any article search has posted.
        return repository.liveResults.getValue();
    }

    /**
     * What the query found, for the All tab (a search's failure when none found anything); the
     * empty state's message once every search is done with nothing.
     */
    void onSourceChanged() {
        List<String> titles = new ArrayList<>();
        boolean loading = false;
        boolean found = false;
        Resource<?> failure = null;
        // publicationsFound and articlesFound must be set before this runs, because List.of
        // rejects null elements.
        for (LiveData<? extends Resource<?>> source : List.of(publicationsFound, articlesFound, booksFound, interestsFound)) {
            Resource<?> resource = source.getValue();
            loading |= resource instanceof Resource.Loading;
            found |= resource instanceof Resource.Success;
            // The last error in this order wins: interests over books, books over articles,
            // articles over publications.
            failure = resource instanceof Resource.Error ? resource : failure;
            if (resource != null && resource.getData() != null) {
                titles.addAll(mapResource(resource).getData());
            }
        }
        hasResults.setValue(found || failure != null);
        // Loading wins over Success, which wins over an error, which wins over Empty. For example,
        // publications found while books still load gives Loading that already holds the
        // publications' titles.
        allFound.setValue(loading ? new Resource.Loading<>(titles) : found ? new Resource.Success<>(titles)
                : failure != null ? failure.withData(titles) : new Resource.Empty<>());
        // The message is shown only for a non-empty query once no source is loading, found
        // anything or failed. Sources with no value yet count as finished with nothing.
        emptyState.setValue(!repository.lastQuery.isEmpty() && !loading && !found && failure == null
                ? String.format(resourceProvider.getString(R.string.search_nothing_found), repository.lastQuery) : null);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        // The repository's container is disposed with this model, so any search added to it later
        // is disposed at once.
        repository.disposables.dispose();
    }
}
