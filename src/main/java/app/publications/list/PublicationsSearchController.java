/*
 * Hosts the publication search screen. onCreateView fetches or creates a SearchViewModel from the
 * controller's own store and sets it up the first time it is seen. It then observes the view
 * model's search results and wires the search field so typed text reaches the search repository.
 * refreshResults draws the current result into the publications list and the loading status view,
 * and it also calls the search navigator with the current filter and query. A listener on the
 * dialog router hides the keyboard whenever a dialog change starts: it is added in onAttach and
 * removed in onDetach, and the view references are cleared in onDestroyView.
 */
package app.publications.list;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.di.AppHolder;
import app.feed.SearchViewModelResultMapper;
import app.feed.SearchResultState;
import app.feed.SearchViewModel;
import app.feed.SearchViewModelAction;
import bus.EventBus;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.yumasunandroid.R;
import common.Resource;
import app.base.BaseController;
import events.CatalogChangedEvent;
import navigation.SearchCatalogEventConsumer;
import results.SearchResultsObserver;
import searching.SearchSearchNavigator;
import status.StatusUtils;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PublicationsSearchController extends BaseController {
    /**
     * Created once in the constructor, so the same instance is added in onAttach and removed in
     * onDetach.
     */
    public final ControllerChangeHandler.ControllerChangeListener routerListener;
    /**
     * Bound in onCreateView and set to null in onDestroyView; every use checks it for null.
     */
    public PublicationsListView publicationsView;
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Set in onCreateView; any read before that throws an uninitialized-property exception.
     */
    public SearchViewModel viewModel;
    /**
     * Holds the inflated search field while the view exists; the router listener uses it to hide
     * the keyboard and skips this when it is null.
     */
    public SearchView searchView;

    public PublicationsSearchController(Bundle bundle) {
        super(bundle);
        // The arguments bundle must be non-null.
        Intrinsics.checkNotNullParameter(bundle, "arguments");
        Activity activity = getActivity();
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                resources.getBoolean(R.bool.publications_search_minimized_to_icon);
            }
        }
        this.routerListener = new ControllerChangeHandler.ControllerChangeListener() {
            @Override
            public void onChangeStarted(Controller to, Controller from, boolean isPush, ViewGroup viewGroup, ControllerChangeHandler handler) {
                Intrinsics.checkNotNullParameter(viewGroup, "container");
                Intrinsics.checkNotNullParameter(handler, "handler");
                SearchView searchView = PublicationsSearchController.this.searchView;
                if (searchView != null) {
                    searchView.hideKeyboard();
                }
            }

            @Override
            public void onChangeCompleted(Controller to, Controller from, boolean isPush, ViewGroup viewGroup, ControllerChangeHandler handler) {
                Intrinsics.checkNotNullParameter(viewGroup, "container");
                Intrinsics.checkNotNullParameter(handler, "handler");
            }
        };
    }

    /**
     * Does nothing unless the controller has a view and the view model already holds a search
     * result. A result with no data, or with no newspaper list, is drawn as an empty list rather
     * than skipped.
     */
    public final void refreshResults() {
        View view = getView();
        SearchViewModel searchViewModel = this.viewModel;
        if (searchViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Resource<SearchResultState> resource = (Resource) searchViewModel.getSearchResult().getValue();
        if (view != null && resource != null) {
            SearchResultState state = resource.getData();
            List newspapers;
            if (state == null) {
                newspapers = null;
            } else {
                newspapers = state.newspapers;
            }
            if (newspapers == null) {
                newspapers = EmptyList.INSTANCE;
            }
            PublicationsListView listView = publicationsView;
            if (listView != null) {
                SearchViewModel searchViewModel1 = this.viewModel;
                if (searchViewModel1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String highlightQuery = searchViewModel1.getQuery();
                // The list gets the newspapers, the query for highlighting, and the type of the
                // view model's current filter.
                listView.showPublications(newspapers, highlightQuery, searchViewModel1.createFilter().type);
            }
            SearchSearchNavigator.Companion navigator = SearchSearchNavigator.instance;
            Activity activity = getActivity();
            // An activity is required here; the not-null check fails when the controller is
            // detached.
            Intrinsics.checkNotNull(activity);
            SearchViewModel searchViewModel2 = this.viewModel;
            if (searchViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            NewspaperFilter filter = searchViewModel2.createFilter();
            SearchViewModel searchViewModel3 = this.viewModel;
            if (searchViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            navigator.open(activity, filter, searchViewModel3.getQuery());
            SearchViewModel searchViewModel4 = this.viewModel;
            if (searchViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Resource<SearchResultState> latest = (Resource) searchViewModel4.getSearchResult().getValue();
            // A successful search with an empty newspaper list shows a message built from the
            // query. Anything else, including loading and failure states, is passed to
            // StatusUtils.
            if (latest instanceof Resource.Success && ((SearchResultState) ((Resource.Success) latest).data).newspapers.isEmpty()) {
                String string = getResources().getString(R.string.onboarding_error_searching_publications);
                if (string == null) {
                    // If the string resource is null, the format falls back to "%s", so the
                    // message becomes just the query, e.g. "bbc".
                    string = "%s";
                }
                Object[] objArr = new Object[1];
                SearchViewModel searchViewModel5 = this.viewModel;
                if (searchViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                objArr[0] = searchViewModel5.getQuery();
                String format = String.format(string, objArr);
                LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.search_loading_status_view);
                if (loadingStatusView != null) {
                    LoadingStatusView.showMessage(loadingStatusView, format, false, 2, null);
                }
            } else {
                StatusUtils.show(resource, (LoadingStatusView) view.findViewById(R.id.search_loading_status_view), null);
            }
        }
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.addChangeListener(routerListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        AppComponent component = AppComponent.Holder.instance;
        SearchView foundSearchView = null;
        if (component != null) {
            viewModelFactory = component.viewModelsProvider.get();
            View inflate = inflater.inflate(R.layout.viewcontroller_publications_search, container, false);
            final ViewModelProvider.Factory factory = viewModelFactory;
            if (factory != null) {
                // The provider keeps the view model in this controller's store under its default
                // key, so the same one is found again on view re-creation.
                ViewModel storedViewModel = new ViewModelProvider(getViewModelStore(), factory).get(SearchViewModel.class);
                Intrinsics.checkNotNullExpressionValue(storedViewModel, "provider.get(T::class.java)");
                SearchViewModel searchViewModel = (SearchViewModel) storedViewModel;
                this.viewModel = searchViewModel;
                // The "filter" argument must be present; "onlyTitles" is optional and defaults to
                // false.
                NewspaperFilter filter = (NewspaperFilter) getArgs().getSerializable("filter");
                Intrinsics.checkNotNull(filter);
                boolean z = getArgs().getBoolean("onlyTitles", false);
                Intrinsics.checkNotNullParameter(filter, "passedFilter");
                // The view model is set up only once; a retained instance keeps its filter
                if (searchViewModel.filter == null) {
                    searchViewModel.filter = filter;
                    // Title-only search needs both the argument and a configuration that allows
                    // titles, e.g. onlyTitles true with titles disabled gives false.
                    searchViewModel.onlyTitles = z && !searchViewModel.appConfiguration.search.titlesDisabled;
                    // The repository is given the view model's filter before any result mapping or
                    // loading is set up.
                    searchViewModel.searchRepository.setFilter(searchViewModel.createFilter());
                    // When filter settings are enabled, the stored selection is copied as a list
                    // into the filter.
                    if (AppHolder.getInstance().getFilterSettings().isEnabled()) {
                        searchViewModel.createFilter().setSelected(CollectionsKt.toList(AppHolder.getInstance().getFilterStorage().getSelected()));
                    }
                    // Catalog-change events are handled on the main thread by
                    // SearchCatalogEventConsumer; the subscription is held in the view model's
                    // disposables.
                    searchViewModel.disposables.add(EventBus.instance.listen(CatalogChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchCatalogEventConsumer(searchViewModel)));
                    // searchResult becomes the repository's results mapped through
                    // SearchViewModelResultMapper, so getSearchResult observers see mapped values
                    // rather than raw repository output.
                    LiveData data = Transformations.map((LiveData) searchViewModel.searchRepository.results, new SearchViewModelResultMapper<>(searchViewModel));
                    Intrinsics.checkNotNullParameter(data, "<set-?>");
                    searchViewModel.searchResult = data;
                    io.reactivex.disposables.CompositeDisposable disposables = searchViewModel.disposables;
                    SearchViewModelAction action = new SearchViewModelAction(searchViewModel, 1);
                    // The action runs on the computation scheduler and its result is handled on the
                    // main thread; both go into the view model's disposables, so they end with it.
                    disposables.add(new CompletableFromAction(action).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchViewModelAction(searchViewModel, 0)));
                }
                // refreshResults returns early unless getView() and the current search result are
                // both non-null.
                refreshResults();
                SearchViewModel searchViewModel1 = this.viewModel;
                if (searchViewModel1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The observer is tied to the view's lifecycle, so it stops when the view is
                // destroyed and a new view adds a new one instead of stacking on an old one.
                searchViewModel1.getSearchResult().observe(getViewLifecycleOwner(), new SearchResultsObserver(this));

                Intrinsics.checkNotNullExpressionValue(inflate, "view");
                publicationsView = (PublicationsListView) inflate.findViewById(R.id.search_publications_view);
                SearchView searchView = (SearchView) inflate.findViewById(R.id.search_search);
                if (searchView != null) {
                    SearchViewModel searchViewModel2 = this.viewModel;
                    if (searchViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The field shows the view model's query, so a kept view model restores the
                    // text the user had typed.
                    searchView.setText(searchViewModel2.getQuery());
                    searchView.expand();
                    // Each text change goes through SearchQueryListener into the repository's
                    // query. Back and close both call onBackPressed on the activity.
                    searchView.setListener(new SearchQueryListener(this));
                    searchView.setShowBackIcon(true);
                    searchView.setBackAction(new ActivityBackAction(this));
                    searchView.setCloseAction(new SearchCloseAction(this));
                    foundSearchView = searchView;
                }
                this.searchView = foundSearchView;

                // The list's top offset comes from a dimension resource and is applied only when
                // the list view was found.
                int dimensionPixelOffset = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
                PublicationsListView listView = this.publicationsView;
                if (listView != null) {
                    listView.setTopOffset(dimensionPixelOffset);
                }
                // The scroll listener is attached only when the list view and its items recycler
                // both exist.
                SearchScrollListener searchScrollListener = new SearchScrollListener(this);
                PublicationsListView listView2 = this.publicationsView;
                if (listView2 != null) {
                    RecyclerView itemsRecycler = listView2.getItemsRecycler();
                    if (itemsRecycler != null) {
                        itemsRecycler.addOnScrollListener(searchScrollListener);
                    }
                }
                return inflate;
            }
            // Reached when the factory is null.
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view fields are cleared after super so the controller, which outlives its views,
        // keeps no references to a destroyed view.
        super.onDestroyView(view);
        this.publicationsView = null;
        this.searchView = null;
    }

    @Override
    public void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removing the listener here pairs with adding it in onAttach, so the dialog router keeps
        // no listener once the view is detached.
        super.onDetach(view);
        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.removeChangeListener(this.routerListener);
        }
    }
}
