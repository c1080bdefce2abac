package app.publications.list;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di.AppHolder;
import app.feed.SearchResultMapper2;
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
import controllers.BaseController;
import events.CatalogChangedEvent;
import navigation.SearchCatalogEventConsumer;
import results.SearchResultsObserver;
import searching.SearchSearchNavigator;
import status.LoadingStatusBinder;
import strings.StringConcat;

import java.util.List;

/**
 * Search screen for publications: keeps the query and filter in a SearchViewModel that is kept
 * across view re-creation and shows its results in a list.
 */
public final class PublicationsSearchController extends BaseController {
    public final com.bluelinelabs.conductor.f_2.d_2 routerListener;
    public PublicationsListView publicationsView;
    public androidx.lifecycle.a0_2 viewModelFactory;
    public SearchViewModel viewModel;
    public SearchView searchView;

    public PublicationsSearchController(Bundle bundle) {
        super(bundle);
        nm.h_2.e(bundle, "arguments");
        Activity activity = getActivity();
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                resources.getBoolean(R.bool.publications_search_minimized_to_icon);
            }
        }
        // Hides the keyboard when the dialog router starts a change, so it does not stay open over
        // a dialog.
        this.routerListener = new com.bluelinelabs.conductor.f_2.d_2() {
            @Override
            public void V(com.bluelinelabs.conductor.d_2 to, com.bluelinelabs.conductor.d_2 from, boolean isPush, ViewGroup viewGroup, com.bluelinelabs.conductor.f_2 handler) {
                nm.h_2.e(viewGroup, "container");
                nm.h_2.e(handler, "handler");
                SearchView searchView = PublicationsSearchController.this.searchView;
                if (searchView != null) {
                    searchView.hideKeyboard();
                }
            }

            @Override
            public void G(com.bluelinelabs.conductor.d_2 to, com.bluelinelabs.conductor.d_2 from, boolean isPush, ViewGroup viewGroup, com.bluelinelabs.conductor.f_2 handler) {
                nm.h_2.e(viewGroup, "container");
                nm.h_2.e(handler, "handler");
            }
        };
    }

    public final void refreshResults() {
        View view = getView();
        SearchViewModel searchViewModel = this.viewModel;
        if (searchViewModel == null) {
            nm.h_2.l("viewModel");
            throw null;
        }
        Resource<SearchResultState> resource = (Resource) searchViewModel.getSearchResult().d();
        // Nothing is drawn until both the view and a search result exist.
        if (view != null && resource != null) {
            SearchResultState state = resource.getData();
            List newspapers;
            if (state == null) {
                newspapers = null;
            } else {
                newspapers = state.newspapers;
            }
            if (newspapers == null) {
                // A missing result list is shown as an empty list.
                newspapers = bm.s_2.a;
            }
            PublicationsListView listView = publicationsView;
            if (listView != null) {
                SearchViewModel searchViewModel1 = this.viewModel;
                if (searchViewModel1 == null) {
                    nm.h_2.l("viewModel");
                    throw null;
                }
                String highlightQuery = searchViewModel1.highlightQuery;
                listView.showPublications(newspapers, highlightQuery, searchViewModel1.createFilter().type);
            }
            SearchSearchNavigator.Companion navigator = SearchSearchNavigator.instance;
            Activity activity = getActivity();
            nm.h_2.c(activity);
            SearchViewModel searchViewModel2 = this.viewModel;
            if (searchViewModel2 == null) {
                nm.h_2.l("viewModel");
                throw null;
            }
            NewspaperFilter filter = searchViewModel2.createFilter();
            SearchViewModel searchViewModel3 = this.viewModel;
            if (searchViewModel3 == null) {
                nm.h_2.l("viewModel");
                throw null;
            }
            navigator.open(activity, filter, searchViewModel3.getQuery());
            SearchViewModel searchViewModel4 = this.viewModel;
            if (searchViewModel4 == null) {
                nm.h_2.l("viewModel");
                throw null;
            }
            Resource<SearchResultState> latest = (Resource) searchViewModel4.getSearchResult().d();
            // A successful search with no newspapers shows a message naming the query instead of
            // the normal loading status.
            if (latest instanceof Resource.Success && ((SearchResultState) ((Resource.Success) latest).data).newspapers.isEmpty()) {
                String string = getString(R.string.onboarding_error_searching_publications);
                if (string == null) {
                    // "%s" as the fallback format still shows the query itself.
                    string = "%s";
                }
                Object[] objArr = new Object[1];
                SearchViewModel searchViewModel5 = this.viewModel;
                if (searchViewModel5 == null) {
                    nm.h_2.l("viewModel");
                    throw null;
                }
                objArr[0] = searchViewModel5.getQuery();
                String format = com.facebook.a_2.a(objArr, 1, string, "java.lang.String.format(format, *args)");
                LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.search_loading_status_view);
                if (loadingStatusView != null) {
                    LoadingStatusView.showMessage(loadingStatusView, format, false, 2, null);
                }
            } else {
                LoadingStatusBinder.bind(resource, (LoadingStatusView) view.findViewById(R.id.search_loading_status_view), null, 2);
            }
        }
    }

    @Override
    public void onAttach(View view) {
        nm.h_2.e(view, "view");
        super.onAttach(view);
        com.bluelinelabs.conductor.i_2 dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            // Registered on attach and removed on detach so the listener is held only while
            // attached.
            dialogRouter.a(routerListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        nm.h_2.e(inflater, "inflater");
        nm.h_2.e(container, "container");
        AppComponent component = AppComponent.Holder.instance;
        SearchView foundSearchView = null;
        if (component != null) {
            viewModelFactory = ((AppComponentImpl) component).viewModelFactoryProvider.get();
            View inflate = inflater.inflate(R.layout.viewcontroller_publications_search, container, false);
            final androidx.lifecycle.a0_2 factory = viewModelFactory;
            if (factory != null) {
                final androidx.lifecycle.e0_2 viewModelStore = getViewModelStore();
                String canonicalName = SearchViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<SearchViewModel> viewModelClass = SearchViewModel.class;
                // The key follows the ViewModelProvider default key scheme, so the same store
                // entry is found again on view re-creation.
                String key = StringConcat.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                androidx.lifecycle.y_2 storedViewModel = viewModelStore.a.get(key);
                if (viewModelClass.isInstance(storedViewModel)) {
                    if (factory instanceof androidx.lifecycle.d0_2) {
                        ((androidx.lifecycle.d0_2) factory).b(storedViewModel);
                    }
                } else {
                    if (factory instanceof androidx.lifecycle.b0_2) {
                        storedViewModel = ((androidx.lifecycle.b0_2) factory).c(key, SearchViewModel.class);
                    } else {
                        storedViewModel = factory.a(SearchViewModel.class);
                    }
                    // A replaced view model is cleared so its resources are released.
                    androidx.lifecycle.y_2 previous = viewModelStore.a.put(key, storedViewModel);
                    if (previous != null) {
                        previous.d();
                    }
                }
                nm.h_2.d(storedViewModel, "provider.get(T::class.java)");
                SearchViewModel searchViewModel = (SearchViewModel) storedViewModel;
                this.viewModel = searchViewModel;
                Parcelable parcelable = getArgs().getParcelable("filter");
                nm.h_2.c(parcelable);
                NewspaperFilter filter = (NewspaperFilter) parcelable;
                boolean z = getArgs().getBoolean("onlyTitles", false);
                nm.h_2.e(filter, "passedFilter");
                // The view model is set up only once; a retained instance keeps its filter
                if (searchViewModel.filter == null) {
                    searchViewModel.filter = filter;
                    // Titles-only search is used only when asked for and not disabled in the
                    // config.
                    searchViewModel.onlyTitles = z && !searchViewModel.config.search.titlesDisabled;
                    searchViewModel.searchRepository.setFilter(searchViewModel.createFilter());
                    if (AppHolder.getInstance().getFilterSettings().isEnabled()) {
                        searchViewModel.createFilter().setSelected(bm.q_2.r0(AppHolder.getInstance().getFilterStorage().getSelected()));
                    }
                    searchViewModel.disposables.c(EventBus.instance.listen(CatalogChangedEvent.class).k(bl.a_2.a()).n(new SearchCatalogEventConsumer(searchViewModel)));
                    LiveData data = androidx.lifecycle.x_2.a(searchViewModel.searchRepository.results, new SearchResultMapper2<>(searchViewModel));
                    nm.h_2.e(data, "<set-?>");
                    searchViewModel.searchResult = data;
                    cl.a_2 disposables = searchViewModel.disposables;
                    SearchViewModelAction action = new SearchViewModelAction(searchViewModel, 1);
                    // The action runs on the wl.a_2.b scheduler and its result is handled on
                    // bl.a_2.a(); both go into the view model's disposables, so they end with it.
                    disposables.c(new il.f_2(action).t(wl.a_2.b).m(bl.a_2.a()).q(new SearchViewModelAction(searchViewModel, 0)));
                }
                // Results are drawn before the view exists; refreshResults then returns early
                // because the view is null, and the observer below draws once it does.
                refreshResults();
                SearchViewModel searchViewModel1 = this.viewModel;
                if (searchViewModel1 == null) {
                    nm.h_2.l("viewModel");
                    throw null;
                }
                searchViewModel1.getSearchResult().e(getViewLifecycleOwner(), new SearchResultsObserver(this));

                nm.h_2.d(inflate, "view");
                publicationsView = (PublicationsListView) inflate.findViewById(R.id.search_publications_view);
                SearchView searchView = (SearchView) inflate.findViewById(R.id.search_search);
                if (searchView != null) {
                    SearchViewModel searchViewModel2 = this.viewModel;
                    if (searchViewModel2 == null) {
                        nm.h_2.l("viewModel");
                        throw null;
                    }
                    searchView.setText(searchViewModel2.getQuery());
                    // The search field opens expanded, showing the query kept in the view model.
                    searchView.expand();
                    searchView.setListener(new SearchQueryListener(this));
                    searchView.setShowBackIcon(true);
                    searchView.setBackAction(new ActivityBackAction(this));
                    searchView.setCloseAction(new ActivityBackAction2(this));
                    foundSearchView = searchView;
                }
                this.searchView = foundSearchView;

                int dimensionPixelOffset = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
                PublicationsListView listView = this.publicationsView;
                if (listView != null) {
                    listView.setTopOffset(dimensionPixelOffset);
                }
                SearchScrollListener searchScrollListener = new SearchScrollListener(this);
                PublicationsListView listView2 = this.publicationsView;
                if (listView2 != null) {
                    RecyclerView itemsRecycler = listView2.getItemsRecycler();
                    if (itemsRecycler != null) {
                        itemsRecycler.r(searchScrollListener);
                    }
                }
                return inflate;
            }
            nm.h_2.l("viewModelProvider");
            throw null;
        }
        nm.h_2.l("component");
        throw null;
    }

    @Override
    public void onDestroyView(View view) {
        nm.h_2.e(view, "view");
        super.onDestroyView(view);
        // View references are dropped so the controller does not hold the destroyed view.
        this.publicationsView = null;
        this.searchView = null;
    }

    @Override
    public void onDetach(View view) {
        nm.h_2.e(view, "view");
        super.onDetach(view);
        com.bluelinelabs.conductor.i_2 dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.b.remove(this.routerListener);
        }
    }
}
