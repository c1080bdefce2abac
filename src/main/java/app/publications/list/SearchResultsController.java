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
import java.util.List;
import java.util.Objects;

import app.analytics2.Analytics;
import app.base.BaseController;
import app.base.ControllerLifecycleOwner;
import app.books.BooksRepository;
import app.books.BooksSession;
import app.common.OpenBookHelper;
import app.common.SearchTabConfiguration;
import app.di.AppComponent;
import app.di.AppHolder;
import app.core.CoreComponent;
import app.data.Resource;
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
import app.search.SearchResultHandler;
import app.session.CurrentService;
import app.util.LoadingState;
import bm.q_2;
import services.LiveDataUtils;

/**
 * Search screen hosting a tab pager of result pages, a suggestions list and a search box. View
 * model wiring runs once per view model; view-bound observers and widgets are rebuilt on every
 * view creation.
 */
public final class SearchResultsController extends BaseController implements DestinationNavigator {
    public ViewModelProvider.Factory viewModelProvider;
    public OpenBookHelper openBookHelper;
    public BooksRepository booksRepository;

    public SearchView searchView;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public SearchSuggestionsView suggestionsView;
    public SearchViewModel2 viewModel;
    public final cl.a_2 disposables = new cl.a_2();

    /**
     * Hides the soft keyboard whenever the main or dialog router starts a controller change, so it
     * does not linger over the next screen.
     */
    public final ControllerChangeHandler.ControllerChangeListener routerChangeListener = new ControllerChangeHandler.ControllerChangeListener() {
        @Override
        public void V(Controller from, Controller to, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
            SearchView searchView = SearchResultsController.this.searchView;
            if (searchView != null) {
                searchView.hideKeyboard();
            }
        }

        @Override
        public void G(Controller from, Controller to, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
        }
    };
    /**
     * Reports a tab click to analytics. Index 0 is excluded, so the first tab never logs a click.
     */
    public final TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
        @Override
        public void b(TabLayout.Tab tab) {
            ViewPager2 cvp = SearchResultsController.this.viewPager;
            RecyclerView.Adapter<?> ad = cvp == null ? null : cvp.getAdapter();
            SearchPagerAdapter pagerAdapter = ad instanceof SearchPagerAdapter ? (SearchPagerAdapter) ad : null;
            if (pagerAdapter != null) {
                int ix = tab == null ? -1 : tab.d;
                // Bounds check guards the list lookup below against a missing tab (index -1) or a
                // stale index after the tab list shrinks.
                if (ix > 0 && ix < pagerAdapter.tabs.size()) {
                    Analytics analytics = AppHolder.getInstance().analytics;
                    switch ((SearchPagerAdapter.Destination) q_2.S0(pagerAdapter.tabs).get(ix)) {
                        case Publications: analytics.searchPublicationsTabClicked(); break;
                        case Articles: analytics.searchArticlesTabClicked(); break;
                        case Interests: analytics.searchInterestsTabClicked(); break;
                        case Books: analytics.searchBooksTabClicked(); break;
                    }
                }
            }
        }

        @Override
        public void a(TabLayout.Tab tab) {

        }

        @Override
        public void c(TabLayout.Tab tab) {

        }
    };

    public SearchResultsController(Bundle arguments) {
        super(arguments);
    }

    @Override
    public void navigateToDestination(SearchPagerAdapter.Destination destination) {
        // Programmatic navigation: the click listener is removed around the page switch so a
        // switch done in code is not logged as a user tab click, then re-added.
        Integer pos = getTabPosition(destination);
        // A null or negative position means the destination has no tab; the page stays put but the
        // "shown" event is still logged below.
        if (pos != null && pos >= 0) {
            if (tabLayout != null) {
                tabLayout.G.remove(tabSelectedListener);
            }

            if (viewPager != null) {
                viewPager.setCurrentItem(pos, true);
            }

            if (tabLayout != null) {
                tabLayout.a(tabSelectedListener);
            }
        }

        Analytics analytics = AppHolder.getInstance().analytics;
        switch (destination) {
            case Publications: analytics.searchPublicationsShown(); break;
            case Articles: analytics.searchArticlesShown(); break;
            case Interests: analytics.searchInterestsShown(); break;
            case Books: analytics.searchBooksShown(); break;
        }
    }

    /**
     * Returns the destination's index in the adapter's tab list, or null when there is no pager,
     * no search adapter or no tab list.
     */
    public final Integer getTabPosition(SearchPagerAdapter.Destination tab) {
        if (tab == null) return null;
        RecyclerView.Adapter<?> ad = viewPager == null ? null : viewPager.getAdapter();
        SearchPagerAdapter pagerAdapter = ad instanceof SearchPagerAdapter ? (SearchPagerAdapter) ad : null;
        return pagerAdapter == null ? null :
                pagerAdapter.tabs == null ? null : q_2.v0(pagerAdapter.tabs, tab);
    }

    /**
     * Router listeners are registered here and removed in onDetach, so they are active only while
     * the view is attached.
     */
    @Override
    public void onAttach(View view) {
        super.onAttach(view);

        Router mainRouter = getMainRouter();
        if (mainRouter != null) {
            mainRouter.a(routerChangeListener);
        }

        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.a(routerChangeListener);
        }

        AppHolder.getInstance().analytics.searchOpened();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // Dependencies come from the application component on each view creation, not from
        // injection.
        AppComponent component = (AppComponent) CoreComponent.Holder.component;
        this.viewModelProvider = component.viewModelsProvider.get();
        this.openBookHelper = component.createSession();
        this.booksRepository = component.databaseProvider.get();

        View view = inflater.inflate(R.layout.viewcontroller_search, container, false);

        // The view model is scoped to this controller's store, so it survives view re-creation and
        // keeps its data.
        viewModel = new ViewModelProvider(getViewModelStore(), viewModelProvider).get(SearchViewModel2.class);

        SearchViewModel2 viewModel = this.viewModel;
        boolean openedFromDownloaded = getArgs().getBoolean("opened_from_downloaded", false);

        // openedFromDownloaded doubles as the "already wired" flag: a null value means first
        // creation. Mediator sources must be added only once, and re-adding them would duplicate
        // observers.
        if (viewModel.openedFromDownloaded == null) {
            viewModel.openedFromDownloaded = openedFromDownloaded;
            LiveDataUtils.reset(viewModel.loadingIndicator);
            LiveDataUtils.reset(viewModel.errorIndicator);

            SearchRepository repository = viewModel.repository;
            viewModel.primaryStatus = repository.status;

            boolean downloads = openedFromDownloaded;

            LiveData content;
            // When opened from downloads, results and errors are merged into one mediator;
            // otherwise the repository's live results are used directly.
            if (downloads) {
                MediatorLiveData downloadedResults = new MediatorLiveData<>();
                downloadedResults.m(viewModel.repository.liveResults, new LiveDataUpdater(downloadedResults, viewModel, 0));
                downloadedResults.m(viewModel.repository.liveErrors, new LiveDataUpdater(downloadedResults, viewModel, 1));
                content = downloadedResults;
            } else {
                content = repository.liveResults;
            }

            viewModel.combinedData = content;

            {
                for (Object source : am.f_2.B(new Object[]{viewModel.primaryStatus, content, viewModel.connectivity})) {
                    viewModel.dataMediator.m((LiveData) source, new SourceObserver(viewModel, 2));
                }

                for (Object source : am.f_2.B(new Object[]{viewModel.primaryStatus, content})) {
                    viewModel.booksStatus.m((LiveData) source, new SourceObserver(viewModel, 3));
                    viewModel.booksError.m((LiveData) source, new SourceObserver(viewModel, 4));
                }

                for (Object source : am.f_2.B(new Object[]{viewModel.primaryStatus, content, viewModel.connectivity, viewModel.fallbackStatus})) {
                    viewModel.contentMediator.m((LiveData) source, new SourceObserver(viewModel, 5));
                }

                viewModel.networkMapped = Transformations.a(viewModel.connectivity, new ResultMapper(viewModel, 0));
                viewModel.storageMapped = Transformations.a(viewModel.fallbackStatus, new ResultMapper(viewModel, 1));

                for (Object source : am.f_2.B(new Object[]{viewModel.loadingFlag, viewModel.selectedTab, viewModel.primaryStatus})) {
                    viewModel.emptyFlag.m((LiveData) source, new LiveDataUpdater(viewModel.emptyFlag, viewModel, 2));
                }
            }

            if (viewModel.interestsEnabled) {
                Service service = CurrentService.get();
                if (service != null) {
                    viewModel.sessionHandle = new BooksSession(service);
                }
            }

            // Live search feeds results through resultsMediator. Otherwise suggestions are shown,
            // and built-in defaults are loaded once when the repository has none and a service is
            // set.
            if (viewModel.usesLiveSearch) {
                viewModel.resultsMediator.m(viewModel.errorIndicator, new SourceObserver(viewModel, 0));
                viewModel.resultsMediator.m(viewModel.repository.liveStatus, new SourceObserver(viewModel, 1));
                viewModel.refreshLiveResults();
            } else {
                LoadingState.post(null, false, 3, viewModel.loadingIndicator);

                SearchRepository searchRepository = viewModel.repository;
                SuggestionsCallback callback = new SuggestionsCallback(viewModel);
                Resource<List<SearchItem>> suggestions = searchRepository.suggestions;
                // A load already in progress is left alone, so a second creation does not start a
                // duplicate request.
                if (!(suggestions instanceof Resource.Loading)) {
                    if (suggestions instanceof Resource.Empty && CurrentService.get() != null) {
                        // The suggestions are first replaced with a copy of the resource, so they
                        // are no longer Empty and this branch does not run again while the list is
                        // being delivered.
                        searchRepository.suggestions = Resource.copyDefault(searchRepository.suggestions, null, false, 3, null);
                        cl.a_2 repositoryDisposables = searchRepository.disposables;
                        // Default suggestions offered before any query is typed
                        JsonElement element = JsonParser.parseString("[{\"name\": \"Fernando Castillo\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]");
                        JsonArray jsonArray = element.getAsJsonArray();
                        ArrayList items = new ArrayList<>(bm.m_2.c0(jsonArray, 10));
                        for (JsonElement item : jsonArray) {
                            JsonObject json = item.getAsJsonObject();
                            items.add(new SearchItem.Suggestion(json));
                        }
                        al.p_2 single = al.p_2.k(items);
                        al.v_2 observed = new ml.c0_2<>(single, null).s(bl.a_2.a());
                        SearchResultHandler onSuccess = new SearchResultHandler(searchRepository, callback, 1);
                        SearchResultHandler onError = new SearchResultHandler(searchRepository, callback, 2);
                        hl.g_2 observer = new hl.g_2<>(onSuccess, onError);
                        observed.c(observer);
                        // The subscription is added to the repository's own disposables, so it
                        // lives as long as the repository, not this screen.
                        repositoryDisposables.c(observer);
                    }
                }

                Resource<List<SearchItem>> value = searchRepository.suggestions;
                if (value != null) {
                    viewModel.onSuggestionsLoaded(value);
                }
            }

            // Runs the view model task off the main thread and delivers the result on the main
            // thread; errors are ignored.
            viewModel.disposables.c(new il.f_2(new ViewModelTask(viewModel))
                    .t(wl.a_2.b)
                    .m(bl.a_2.a())
                    .q(RxCallbacks.NO_OP)
            );
        }

        // Observers below are bound to the view lifecycle, so they are dropped on onDestroyView
        // and re-added on the next creation.
        if (viewModel.usesLiveSearch) {
            viewModel.resultsMediator.e(getViewLifecycleOwner(), new SearchPageChangeCallbackOwner(this, 0));
        } else {
            viewModel.loadingIndicator.e(getViewLifecycleOwner(), new SearchPageChangeCallbackOwner(this, 1));
        }
        viewModel.emptyFlag.e(getViewLifecycleOwner(), new SearchPageChangeCallbackOwner(this, 2));
        viewModel.emptyState.e(getViewLifecycleOwner(), new SearchPageChangeCallbackOwner(this, 3));
        viewModel.dataMediator.e(getViewLifecycleOwner(), new SearchPageChangeCallbackOwner(this, 4));
        viewModel.headerState.e(getViewLifecycleOwner(), new SearchPageChangeCallbackOwner(this, 5));
        viewModel.footerState.e(getViewLifecycleOwner(), new SearchPageChangeCallbackOwner(this, 6));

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
            // All pages are kept alive off screen, so switching tabs does not rebuild result
            // lists.
            viewPager.setOffscreenPageLimit(adapter.tabs.size());
            viewPager.setAdapter(adapter);

            {
                Integer pos = getTabPosition(viewModel.selectedTab.d());
                // Restores the previously selected tab. Position 0 is the default page, so it is
                // skipped.
                if (pos != null && pos > 0 && pos < adapter.getItemCount()) {
                    viewPager.setCurrentItem(pos);
                }
            }

            SearchPageChangeCallback pageChangeCallback = new SearchPageChangeCallback(this, adapter);
            viewPager.c.a.add(pageChangeCallback);
            SearchTabConfiguration tabCfg = new SearchTabConfiguration(adapter);
            // This is the mediator's attach sequence written out. Its order matters: the adapter
            // must be set before the mediator attaches, or it throws.
            TabLayoutMediator h = new TabLayoutMediator(tabLayout, viewPager, tabCfg);
            RecyclerView.Adapter<?> adapter2 = viewPager.getAdapter();
            if (h.e) {
                throw new IllegalStateException("TabLayoutMediator is already attached");
            }
            h.d = adapter2;
            if (adapter2 != null) {
                h.e = true;
                TabLayoutMediator.TabLayoutOnPageChangeCallback pageChangeCallback2 = new TabLayoutMediator.TabLayoutOnPageChangeCallback(tabLayout);
                viewPager.c.a.add(pageChangeCallback2);
                TabLayoutMediator.ViewPagerOnTabSelectedListener onTabSelectedListener = new TabLayoutMediator.ViewPagerOnTabSelectedListener(viewPager, true);
                h.f = onTabSelectedListener;
                if (!tabLayout.G.contains(onTabSelectedListener)) {
                    tabLayout.G.add(onTabSelectedListener);
                }
                TabLayoutMediator.PagerAdapterObserver aVar = h.new PagerAdapterObserver();
                h.d.registerAdapterDataObserver(aVar);
                h.a();
                // Syncs the tab indicator to the restored page before the analytics listener is
                // added, so restoring a page is not logged as a click.
                tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0.0f, true);
                tabLayout.a(tabSelectedListener);
            } else {
                throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
            }
        }

        SearchSuggestionsView suggestions = view.findViewById(R.id.suggestions_view);
        if (suggestions != null) {
            suggestions.setClickedListener(new SearchSuggestionsListener(this));
        }
        suggestionsView = suggestions;

        SearchView searchView = view.findViewById(R.id.search_search);
        if (searchView != null) {
            SearchViewModel2 viewModel2 = this.viewModel;
            if (viewModel2.interestsEnabled) {
                searchView.setHint(R.string.publications_stories_interests);
            } else {
                searchView.setHint(R.string.publications_stories);
            }

            // Restores the last query into the box after re-creation.
            searchView.setText(viewModel2.repository.lastQuery);

            ImageView backButton = searchView.findViewById(com.facebook.login.R.id.search_mag_icon);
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
            container2.setInterceptTouchListener(new SearchTouchListener(this));
        }

        return view;
    }

    /**
     * Views are released so the retained controller does not hold the old view tree; the
     * suggestions listener is cleared because it points back to this controller.
     */
    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);

        if (suggestionsView != null) {
            suggestionsView.setClickedListener(null);
        }
        suggestionsView = null;
        searchView = null;

        tabLayout = null;
        viewPager = null;

        disposables.d();
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);

        Router mainRouter = getMainRouter();
        if (mainRouter != null) {
            ControllerChangeHandler.ControllerChangeListener listener = routerChangeListener;
            mainRouter.b.remove(listener);
        }

        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            ControllerChangeHandler.ControllerChangeListener listener = routerChangeListener;
            dialogRouter.b.remove(listener);
        }
    }
}
