/*
 * Conductor controller for the search screen. On view creation it gets the search view model from
 * the controller's store and, only the first time that model is set up, wires its LiveData
 * sources, its suggestions and a background task. On every view creation it then observes the
 * model, builds a ViewPager2 pager linked to a TabLayout, and hooks up the search box, the
 * suggestion list and the touch container. Attach and detach add and remove a router listener that
 * hides the keyboard when a controller change starts. Tab clicks and see-all navigation are
 * reported to analytics. View references are cleared in onDestroyView, which is why handlers check
 * them for null.
 */
package app.publications.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.FrameLayoutInterceptingTouches;
import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.yumasunandroid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.analytics2.SearchTracker;
import app.base.BaseController;
import app.base.ControllerLifecycleOwner;
import app.books.BooksRepository;
import app.books.BooksSession;
import app.common.OpenBookHelper;
import app.common.SearchTabConfiguration;
import app.di.AppComponent;
import app.di.AppHolder;
import app.feed.LiveDataUpdater;
import app.feed.ResultMapper;
import app.feed.SearchViewModel2;
import app.feed.SourceObserver;
import app.feed.SuggestionsCallback;
import app.main.MainActivity;
import app.menu.DestinationNavigator;
import app.model.SearchItem;
import app.rx.RxCallbacks;
import app.rx.ViewModelTask;
import app.search.SearchRepository;
import app.search.SuggestionsResultHandler;
import app.session.CurrentService;
import app.util.LoadingState;
import common.Resource;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import services.LiveDataUtils;

public final class SearchResultsController extends BaseController implements DestinationNavigator {
    /**
     * Assigned in onCreateView from AppComponent on each view creation, and null before the first
     * one.
     */
    public ViewModelProvider.Factory viewModelProvider;
    public OpenBookHelper openBookHelper;
    public BooksRepository booksRepository;

    public SearchView searchView;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public SearchSuggestionsView suggestionsView;
    /**
     * Set in onCreateView before SearchInputListener and SearchPageChangeCallback are built; both
     * read the model through this field, so it must be assigned first.
     */
    public SearchViewModel2 viewModel;
    /**
     * Cleared in onDestroyView rather than disposed, so the container can still be used when the
     * view is created again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registered on both the main router and the dialog router while attached, so the keyboard
     * hides as soon as any controller transition begins.
     */
    public final ControllerChangeHandler.ControllerChangeListener routerChangeListener = new ControllerChangeHandler.ControllerChangeListener() {
        @Override
        public void onChangeStarted(Controller from, Controller to, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
            SearchView searchView = SearchResultsController.this.searchView;
            if (searchView != null) {
                searchView.hideKeyboard();
            }
        }

        @Override
        public void onChangeCompleted(Controller from, Controller to, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
        }
    };
    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The adapter is looked up at click time because viewPager is set to null in
            // onDestroyView.
            ViewPager2 cvp = SearchResultsController.this.viewPager;
            RecyclerView.Adapter<?> ad = cvp == null ? null : cvp.getAdapter();
            SearchPagerAdapter pagerAdapter = ad instanceof SearchPagerAdapter ? (SearchPagerAdapter) ad : null;
            if (pagerAdapter != null) {
                int ix = tab == null ? -1 : tab.getPosition();
                // Position 0 is skipped, so clicking the first tab sends no event; e.g. with four
                // tabs only positions 1 to 3 are tracked.
                if (ix > 0 && ix < pagerAdapter.tabs.size()) {
                    SearchTracker analytics = AppHolder.getInstance().searchAnalytics;
                    // Destinations that have no case here, such as All, send no event.
                    switch ((SearchPagerAdapter.Destination) CollectionsKt.toList(pagerAdapter.tabs).get(ix)) {
                        case Publications: analytics.trackSearchPublicationTabClick(); break;
                        case Articles: analytics.trackSearchArticleTabClick(); break;
                        case Interests: analytics.trackSearchInterestTabClick(); break;
                        case Books: analytics.trackSearchBookTabClick(); break;
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public SearchResultsController(Bundle arguments) {
        super(arguments);
    }

    @Override
    public void navigateToDestination(SearchPagerAdapter.Destination destination) {
        // Null when there is no pager, adapter or tab list, and -1 when the destination is not
        // among the tabs; either way the page stays put, but the see-all event below is still
        // sent.
        Integer pos = getTabPosition(destination);
        if (pos != null && pos >= 0) {
            if (tabLayout != null) {
                // The listener is detached while the page is changed from code, so the tab
                // selection that the mediator makes for this change is not also counted as a tab
                // click; it is re-attached afterwards.
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }

            if (viewPager != null) {
                viewPager.setCurrentItem(pos, true);
            }

            if (tabLayout != null) {
                tabLayout.addOnTabSelectedListener(tabSelectedListener);
            }
        }

        SearchTracker analytics = AppHolder.getInstance().searchAnalytics;
        switch (destination) {
            case Publications: analytics.trackSearchPublicationSeeAll(); break;
            case Articles: analytics.trackSearchArticleSeeAll(); break;
            case Interests: analytics.trackSearchInterestSeeAll(); break;
            case Books: analytics.trackSearchBookSeeAll(); break;
        }
    }

    /**
     * Returns the destination's index in the adapter's tabs, null if the destination, pager,
     * adapter or tab list is missing, and -1 from indexOf if the tab is absent.
     */
    public final Integer getTabPosition(SearchPagerAdapter.Destination tab) {
        if (tab == null) return null;
        RecyclerView.Adapter<?> ad = viewPager == null ? null : viewPager.getAdapter();
        SearchPagerAdapter pagerAdapter = ad instanceof SearchPagerAdapter ? (SearchPagerAdapter) ad : null;
        return pagerAdapter == null ? null :
                pagerAdapter.tabs == null ? null : pagerAdapter.tabs.indexOf(tab);
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);

        // Paired with the removal in onDetach, so the listener is only registered while the view
        // is attached.
        Router mainRouter = getMainRouter();
        if (mainRouter != null) {
            mainRouter.addChangeListener(routerChangeListener);
        }

        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.addChangeListener(routerChangeListener);
        }

        // Sent on every attach, so returning to this screen is counted again.
        AppHolder.getInstance().searchAnalytics.trackSearchResults();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // Dependencies come from the app's holder on each view creation, not from injection.
        AppComponent component = AppComponent.Holder.instance;
        this.viewModelProvider = component.viewModelsProvider.get();
        this.openBookHelper = new OpenBookHelper();
        this.booksRepository = new BooksRepository();

        View view = inflater.inflate(R.layout.viewcontroller_search, container, false);

        // ViewModelProvider returns the instance already in this controller's store if there is
        // one, so the model and its state outlive view recreation, which is why the setup below is
        // guarded.
        viewModel = new ViewModelProvider(getViewModelStore(), viewModelProvider).get(SearchViewModel2.class);

        SearchViewModel2 viewModel = this.viewModel;
        // A missing argument defaults to false.
        boolean openedFromDownloaded = getArgs().getBoolean("opened_from_downloaded", false);

        // A null openedFromDownloaded marks a model that has not been set up; it is assigned
        // first, so later view creations skip this whole block and keep the first value even if
        // the argument changes.
        if (viewModel.openedFromDownloaded == null) {
            viewModel.openedFromDownloaded = openedFromDownloaded;
            LiveDataUtils.reset(viewModel.shownSuggestions);
            LiveDataUtils.reset(viewModel.liveSearchError);

            SearchRepository repository = viewModel.repository;
            viewModel.publicationsFound = repository.publications;

            boolean downloads = openedFromDownloaded;

            LiveData content;
            // In the downloaded case, a MediatorLiveData merges the repository's live results and
            // errors through LiveDataUpdater; otherwise the repository's live results are used
            // directly as the articles content.
            if (downloads) {
                MediatorLiveData downloadedResults = new MediatorLiveData<>();
                downloadedResults.addSource(viewModel.repository.liveResults, new LiveDataUpdater(downloadedResults, viewModel, 0));
                downloadedResults.addSource(viewModel.repository.liveErrors, new LiveDataUpdater(downloadedResults, viewModel, 1));
                content = downloadedResults;
            } else {
                content = repository.liveResults;
            }

            viewModel.articlesFound = content;

            {
                // Each aggregate mediator takes several sources with one SourceObserver mode, so a
                // change in any listed source recomputes it; booksFound feeds progress and
                // allFound but not status or error, and interestsFound only feeds allFound.
                for (Object source : Arrays.asList(new LiveData[]{viewModel.publicationsFound, content, viewModel.booksFound})) {
                    viewModel.searchInProgress.addSource((LiveData) source, new SourceObserver(viewModel, 2));
                }

                for (Object source : Arrays.asList(new LiveData[]{viewModel.publicationsFound, content})) {
                    viewModel.searchStatus.addSource((LiveData) source, new SourceObserver(viewModel, 3));
                    viewModel.searchError.addSource((LiveData) source, new SourceObserver(viewModel, 4));
                }

                for (Object source : Arrays.asList(new LiveData[]{viewModel.publicationsFound, content, viewModel.booksFound, viewModel.interestsFound})) {
                    viewModel.allFound.addSource((LiveData) source, new SourceObserver(viewModel, 5));
                }

                // Transformations.map creates new LiveData, so these fields are only replaced here
                // during the one-time setup.
                viewModel.bookTitles = Transformations.map((LiveData) viewModel.booksFound, new ResultMapper(viewModel, 0));
                viewModel.interestTitles = Transformations.map((LiveData) viewModel.interestsFound, new ResultMapper(viewModel, 1));

                for (Object source : Arrays.asList(new LiveData[]{viewModel.queryTyped, viewModel.selectedTab, viewModel.publicationsFound, viewModel.hasResults})) {
                    viewModel.tabHasResults.addSource((LiveData) source, new LiveDataUpdater(viewModel.tabHasResults, viewModel, 2));
                }
            }

            if (viewModel.interestsEnabled) {
                Service service = CurrentService.get();
                // The session is created only when a current service is set; otherwise
                // sessionHandle is left as it was.
                if (service != null) {
                    viewModel.sessionHandle = new BooksSession(service);
                }
            }

            // Live search feeds results through liveSearchState. Otherwise suggestions are shown,
            // and built-in defaults are loaded once when the repository has none and a service is
            // set.
            if (viewModel.usesLiveSearch) {
                viewModel.liveSearchState.addSource(viewModel.liveSearchError, new SourceObserver(viewModel, 0));
                viewModel.liveSearchState.addSource(viewModel.repository.liveStatus, new SourceObserver(viewModel, 1));
                viewModel.refreshLiveResults();
            } else {
                LoadingState.post(null, false, 3, viewModel.shownSuggestions);

                SearchRepository searchRepository = viewModel.repository;
                SuggestionsCallback callback = new SuggestionsCallback(viewModel);
                Resource<List<SearchItem>> suggestions = searchRepository.suggestions;
                // A Loading resource is left alone, so no second request starts; an Empty one is
                // switched to Loading only when a service is set, and it keeps that state until a
                // handler runs.
                if (!(suggestions instanceof Resource.Loading)) {
                    if (suggestions instanceof Resource.Empty && CurrentService.get() != null) {
                        searchRepository.suggestions = searchRepository.suggestions.toLoading();
                        CompositeDisposable repositoryDisposables = searchRepository.disposables;
                        // Default suggestions offered before any query is typed
                        JsonElement element = JsonParser.parseString("[{\"name\": \"Fernando Castillo\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]");
                        // Each array entry becomes a SearchItem.Suggestion built from its JSON
                        // object; an entry that is not an object would make getAsJsonObject throw
                        // IllegalStateException.
                        JsonArray jsonArray = element.getAsJsonArray();
                        ArrayList items = new ArrayList<>(jsonArray.size());
                        for (JsonElement item : jsonArray) {
                            JsonObject json = item.getAsJsonObject();
                            items.add(new SearchItem.Suggestion(json));
                        }
                        Observable single = Observable.just(items);
                        // singleOrError on Observable.just emits the single list; observeOn posts
                        // delivery to the main thread, so the handlers run after this method
                        // returns, not inline.
                        Single observed = single.singleOrError().observeOn(AndroidSchedulers.mainThread());
                        SuggestionsResultHandler onSuccess = new SuggestionsResultHandler(searchRepository, callback, 1);
                        SuggestionsResultHandler onError = new SuggestionsResultHandler(searchRepository, callback, 2);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                        observed.subscribe(observer);
                        // The observer is added to the repository's disposables, so its lifetime
                        // follows the repository rather than this controller.
                        repositoryDisposables.add(observer);
                    }
                }

                // Read again after the possible switch to Loading, so the model gets the current
                // state, e.g. Loading right after the default list has been queued.
                Resource<List<SearchItem>> value = searchRepository.suggestions;
                if (value != null) {
                    viewModel.onSuggestionsLoaded(value);
                }
            }

            // ViewModelTask runs on the computation scheduler, and its subscription is kept in the
            // model's disposables with RxCallbacks.NO_OP as the subscriber.
            viewModel.disposables.add(Completable.fromAction(new ViewModelTask(viewModel))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxCallbacks.NO_OP)
            );
        }

        // Observers are registered on every view creation and bound to the view lifecycle owner,
        // so each new view observes the model on its own.
        if (viewModel.usesLiveSearch) {
            viewModel.liveSearchState.observe(getViewLifecycleOwner(), new SearchStateObserver(this, 0));
        } else {
            viewModel.shownSuggestions.observe(getViewLifecycleOwner(), new SearchStateObserver(this, 1));
        }
        viewModel.tabHasResults.observe(getViewLifecycleOwner(), new SearchStateObserver(this, 2));
        viewModel.emptyState.observe(getViewLifecycleOwner(), new SearchStateObserver(this, 3));
        viewModel.searchInProgress.observe(getViewLifecycleOwner(), new SearchStateObserver(this, 4));
        viewModel.resultsShown.observe(getViewLifecycleOwner(), new SearchStateObserver(this, 5));
        viewModel.repository.liveStatus.observe(getViewLifecycleOwner(), new SearchStateObserver(this, 6));
        viewModel.selectedInterest.observe(getViewLifecycleOwner(), new SearchStateObserver(this, 7));

        tabLayout = view.findViewById(R.id.search_results_tab_layout);
        ViewPager2 viewPager = view.findViewById(R.id.search_results_viewpager);
        this.viewPager = viewPager;
        if (viewPager != null && tabLayout != null) {
            MainActivity activity = getActivityAsMain();
            Objects.requireNonNull(activity);
            Router router = getRouter();
            ControllerLifecycleOwner<BaseController> lifecycleOwnerFragment = getViewLifecycleOwner();
            boolean interestsEnabled = viewModel.interestsEnabled;
            boolean booksEnabled = viewModel.booksEnabled;
            OpenBookHelper openBookHelper = this.openBookHelper;
            BooksRepository booksRepository = this.booksRepository;
            SearchPagerAdapter adapter = new SearchPagerAdapter(
                    activity, router, lifecycleOwnerFragment, viewModel, this, true,
                    true, true, interestsEnabled, booksEnabled, openBookHelper, booksRepository, false, 4096);
            // The offscreen limit equals the tab count, so all pages stay created; e.g. four tabs
            // keep four pages alive.
            viewPager.setOffscreenPageLimit(adapter.tabs.size());
            viewPager.setAdapter(adapter);

            {
                // Restores the tab kept in the view model; position 0 needs no change, and null,
                // -1 and out-of-range positions are ignored.
                Integer pos = getTabPosition(viewModel.selectedTab.getValue());
                if (pos != null && pos > 0 && pos < adapter.getItemCount()) {
                    viewPager.setCurrentItem(pos);
                }
            }

            // Registered after the restore, so restoring the saved page does not reach this
            // callback and does not commit the query.
            SearchPageChangeCallback pageChangeCallback = new SearchPageChangeCallback(this, adapter);
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
            SearchTabConfiguration tabCfg = new SearchTabConfiguration(adapter);
            // The adapter must be set before the mediator attaches, or it throws.
            new TabLayoutMediator(tabLayout, viewPager, tabCfg).attach();
            {
                // Snaps the indicator to the current page; the click listener is added last so
                // selections made during setup are not sent as tab clicks.
                tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0.0f, true);
                tabLayout.addOnTabSelectedListener(tabSelectedListener);
            }
        }

        SearchSuggestionsView suggestions = view.findViewById(R.id.suggestions_view);
        if (suggestions != null) {
            suggestions.setClickedListener(new SearchSuggestionsListener(this));
        }
        // Assigned even when null, so the field always matches the current view.
        suggestionsView = suggestions;

        SearchView searchView = view.findViewById(R.id.search_search);
        if (searchView != null) {
            SearchViewModel2 viewModel2 = this.viewModel;
            if (viewModel2.interestsEnabled) {
                searchView.setHint(R.string.publications_stories_interests);
            } else {
                searchView.setHint(R.string.publications_stories);
            }

            // Refills the box with the repository's last query, so a recreated view shows the same
            // text.
            searchView.setText(viewModel2.repository.lastQuery);

            // The magnifier icon is swapped for a back arrow, which goes with the back action set
            // below.
            ImageView backButton = searchView.findViewById(R.id.search_mag_icon);
            if (backButton != null) {
                backButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
            }

            searchView.setListener(new SearchInputListener(this));
            searchView.setShowBackIcon(true);
            searchView.setForceShowBackIcon(true);
            searchView.setBackAction(new BackPressedAction(this));
            searchView.setRefreshAction(new RefreshAction(this));
            searchView.requestInputFocus();
        }

        this.searchView = searchView;

        FrameLayoutInterceptingTouches container2 = view.findViewById(R.id.search_results_container);
        if (container2 != null) {
            // Touches reaching the results container are first passed to SearchTouchListener.
            container2.setInterceptTouchListener(new SearchTouchListener(this));
        }

        return view;
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);

        if (suggestionsView != null) {
            // The click listener is removed before the reference is dropped, so the detached view
            // no longer calls into this controller.
            suggestionsView.setClickedListener(null);
        }
        suggestionsView = null;
        searchView = null;

        tabLayout = null;
        viewPager = null;

        // clear disposes the current subscriptions but leaves the container usable for the next
        // view; dispose would reject later additions.
        disposables.clear();
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);

        // Mirrors onAttach, removing the listener from whichever routers are available at detach
        // time.
        Router mainRouter = getMainRouter();
        if (mainRouter != null) {
            ControllerChangeHandler.ControllerChangeListener listener = routerChangeListener;
            mainRouter.removeChangeListener(listener);
        }

        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            ControllerChangeHandler.ControllerChangeListener listener = routerChangeListener;
            dialogRouter.removeChangeListener(listener);
        }
    }
}
