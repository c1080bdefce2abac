/*
 * Shows a filtered catalog of publications in a Conductor controller, backed by a HubViewModel
 * kept in the controller's view model store. onCreateView gets or reuses that view model and runs
 * its one-time setup from the filter and flags in the arguments. It then wires the observers,
 * toolbar, list view and retry button. setListMode and renderPublications redraw from the view
 * model's current search result, and toolbar callbacks feed back into both. Reading viewModel
 * before onCreateView assigns it throws an uninitialized-property exception.
 */
package app.publications.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.DataSource;
import app.feed.HubRefreshTask;
import app.feed.HubViewModel;
import app.feed.SearchResultMapper;
import app.feed.SearchResultState;
import app.menu.PublicationsAdapter;
import bus.EventBus;
import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ListMode;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.Placement;
import com.evsanor.yumasunandroid.R;

import common.Resource;
import common.ViewUtils;
import consumers.EventConsumer;
import app.di.AppComponent;
import app.di.AppHolder;
import events.ServiceChangeEvent;
import handlers.ResultConsumer;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import navigation.ArticleNavigator;
import status.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public final class PublicationsListController extends BaseListController {
    /**
     * Assigned in onCreateView. getDataSource returns it directly, so the view model also serves
     * as the toolbar's data source.
     */
    public HubViewModel viewModel;
    /**
     * Cleared in onDestroyView, so every use checks it for null first.
     */
    public PublicationsListView listView;
    public ViewModelProvider.Factory viewModelProvider;
    /**
     * Starts as Grid and outlives the view, because onCreateView reapplies it through setListMode.
     */
    public ListMode listMode = ListMode.Grid;

    public PublicationsListController(Bundle bundle) {
        super(bundle);
        Intrinsics.checkNotNullParameter(bundle, "arguments");
    }

    @Override
    public void renderPublications(List list, boolean z) {
        HubViewModel hubViewModel = this.viewModel;
        if (hubViewModel != null) {
            Resource<SearchResultState> resource = (Resource) hubViewModel.getSearchResult().getValue();
            if (resource != null && !(resource instanceof Resource.Loading)) {
                SearchResultState searchResultState = resource.getData();
                PublicationsToolbar toolbar = this.toolbar;
                if (!(searchResultState == null || toolbar == null)) {
                    Controller parentController = getParentController();
                    Bundle args;
                    // Placement is HOME when the parent controller's arguments contain the IS_HOME
                    // key, whatever its value. It is EXPLORE otherwise, including when there is no
                    // parent.
                    boolean isHome = parentController != null && (args = parentController.getArgs()) != null && args.containsKey("IS_HOME");
                    // The list reaches the toolbar only when z is true, and missing book
                    // categories are replaced by an empty list.
                    toolbar.setData(getDataSource(), searchResultState.filter, searchResultState.countries, searchResultState.categories, searchResultState.languages, searchResultState.regions, z ? list : null, isHome ? Placement.HOME : Placement.EXPLORE, searchResultState.customCategories, searchResultState.bookCategories != null ? searchResultState.bookCategories : EmptyList.INSTANCE);
                    return;
                }
                // With no result data or no toolbar, nothing is rendered.
                return;
            }
            super.renderPublications(list, z);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public String getTitleKey() {
        HubViewModel hubViewModel = this.viewModel;
        if (hubViewModel != null) {
            return hubViewModel.logoUrl;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public DataSource getDataSource() {
        HubViewModel hubViewModel = this.viewModel;
        if (hubViewModel != null) {
            return hubViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    public final void setListMode(ListMode listMode2) {
        List plus;
        List items;
        List list;
        RecyclerView itemsRecycler;
        // The mode is stored first, so it is kept even when the checks below skip the redraw.
        this.listMode = listMode2;
        View view = getView();
        HubViewModel hubViewModel = this.viewModel;
        if (hubViewModel != null) {
            Resource<SearchResultState> resource = (Resource) hubViewModel.getSearchResult().getValue();
            // A redraw needs a live view and a finished result. With no view, or a Loading result,
            // only the stored mode changes.
            if (view != null && resource != null && !(resource instanceof Resource.Loading)) {
                if (resource instanceof Resource.Success) {
                    RecyclerView.Adapter adapter = null;
                    PublicationsListView publicationsListView = this.listView;
                    if (!(publicationsListView == null || (itemsRecycler = publicationsListView.getItemsRecycler()) == null)) {
                        adapter = itemsRecycler.getAdapter();
                    }
                    ListAdapter listAdapter = adapter instanceof PublicationsAdapter ? (PublicationsAdapter) adapter : null;
                    if (!(listAdapter == null || (items = listAdapter.getCurrentList()) == null)) {
                        ArrayList arrayList = new ArrayList();
                        // Keeps every item whose type is not TYPE_PUBLICATION and then appends the
                        // result's newspapers. A current list of one non-publication item X plus
                        // publications A and B, with result newspapers [C], becomes [X, C].
                        for (Object obj : items) {
                            if (!(((HubItemView) obj).getType() == HubItemView.TYPE_PUBLICATION)) {
                                arrayList.add(obj);
                            }
                        }
                        list = arrayList;
                    } else {
                        list = null;
                    }
                    // Without a PublicationsAdapter the kept part is empty, and null newspapers
                    // count as empty, so the combined list can be empty but is never null.
                    if (list == null) {
                        list = new ArrayList();
                    }
                    SearchResultState searchResultState = ((Resource.Success<SearchResultState>) resource).getData();
                    if (searchResultState == null) {
                        items = null;
                    } else {
                        items = searchResultState.newspapers;
                    }
                    plus = CollectionsKt.plus(list, items == null ? EmptyList.INSTANCE : items);
                    PublicationsListView publicationsListView2 = this.listView;
                    if (publicationsListView2 != null) {
                        HubViewModel hubViewModel2 = this.viewModel;
                        if (hubViewModel2 != null) {
                            publicationsListView2.setItems(plus, hubViewModel2.thumbnailUrl, hubViewModel2.booksLoader.filter.title);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                    ArticleNavigator.Companion companion = ArticleNavigator.Companion;
                    Activity activity = getActivity();
                    // Opening the navigator needs an attached activity; checkNotNull throws when
                    // there is none.
                    Intrinsics.checkNotNull(activity);
                    HubViewModel hubViewModel3 = this.viewModel;
                    if (hubViewModel3 != null) {
                        companion.open(activity, hubViewModel3.booksLoader.filter, null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                // Runs for any finished result, Success or not. The status view is updated only
                // when the result has data whose offset is 0, so a state without data shows no
                // status.
                boolean z = false;
                SearchResultState searchResultState2 = resource.getData();
                if (searchResultState2 != null && searchResultState2.offset == 0) {
                    z = true;
                }
                if (z) {
                    StatusUtils.show(resource, (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view), null);
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        if (AppHolder.getInstance().getConfig().catalog.enabled) {
            // Loading is skipped entirely when the catalog is disabled in the app config.
            BaseListController.loadData$default(this, null, false, 2, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // The factory must be set before the provider below uses it. The view model comes from
        // this controller's store, so the same instance returns when the view is recreated.
        this.viewModelProvider = AppComponent.Holder.instance.viewModelsProvider.get();
        View inflate = layoutInflater.inflate(R.layout.viewcontroller_publications_list, viewGroup, false);
        ViewModelProvider.Factory viewModelProvider2 = this.viewModelProvider;
        if (viewModelProvider2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        ViewModel model = new ViewModelProvider(getViewModelStore(), viewModelProvider2).get(HubViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "provider.get(T::class.java)");
        HubViewModel hubViewModel = (HubViewModel) model;
        this.viewModel = hubViewModel;
        // The filter argument is required; if it is missing, checkNotNull throws.
        NewspaperFilter newspaperFilter = (NewspaperFilter) getArgs().getSerializable("filter");
        Intrinsics.checkNotNull(newspaperFilter);
        boolean z = getArgs().getBoolean("haveIssues");
        boolean z2 = getArgs().getBoolean("onlyTitles");
        Intrinsics.checkNotNullParameter(newspaperFilter, "originalFilter");
        // One-time setup: originalFilter is null only on a fresh view model, so a recreated view
        // reuses the loaded state instead of loading again.
        if (hubViewModel.originalFilter == null) {
            hubViewModel.originalFilter = newspaperFilter;
            // Subscriber-only holds when haveIssues is set, the filter has newspaper criteria, or
            // books are enabled. Free-only needs onlyTitles without books. For example, haveIssues
            // false, onlyTitles true, books disabled and no criteria give subscriber-only false
            // and free-only true.
            hubViewModel.isSubscriberOnly = z || hubViewModel.hasNewspaperCriteria() || hubViewModel.booksEnabled;
            hubViewModel.isFreeOnly = z2 && !hubViewModel.booksEnabled;
            hubViewModel.booksLoader.setFilter(newspaperFilter);
            // Service change events are delivered on the main thread, and the subscription is held
            // in the view model's disposables.
            hubViewModel.disposables.add(EventBus.INSTANCE.observe(ServiceChangeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventConsumer(hubViewModel)));
            // Book filters read from booksLiveData. Otherwise the newspapers loader runs whenever
            // a service query is available.
            if (hubViewModel.isBookFilter()) {
                hubViewModel.setSearchResult(hubViewModel.booksLiveData);
                hubViewModel.loadBooks(null);
            } else {
                Pair<Service, String> serviceQuery = hubViewModel.getServiceQuery();
                Disposable disposable;
                if (serviceQuery == null) {
                    disposable = null;
                } else {
                    // A fresh live data is seeded with Loading, so observers see progress before
                    // ResultConsumer delivers the outcome on the main thread.
                    MutableLiveData<Resource<SearchResultState>> liveData2 = new MutableLiveData<>();
                    liveData2.setValue(new Resource.Loading<>());
                    hubViewModel.setSearchResult(liveData2);
                    disposable = hubViewModel.newspapersLoader.load(serviceQuery).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(hubViewModel, liveData2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                }
                // Without a service query, the result falls back to booksLoader's live data mapped
                // through SearchResultMapper.
                if (disposable == null) {
                    hubViewModel.setSearchResult(Transformations.map(hubViewModel.booksLoader.liveData, new SearchResultMapper<>(hubViewModel)));
                }
            }
            CompositeDisposable compositeDisposable = hubViewModel.disposables;
            // HubRefreshTask 1 runs on the computation scheduler, and once it completes,
            // HubRefreshTask 0 runs on the main thread. This subscription is also held in the view
            // model's disposables.
            HubRefreshTask refreshTask = new HubRefreshTask(hubViewModel, 1);
            compositeDisposable.add(Completable.fromAction(refreshTask).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HubRefreshTask(hubViewModel, 0)));
        }
        super.initialize();
        // Reapplies the mode kept across views. viewModel must already be assigned here, because
        // setListMode reads it.
        setListMode(this.listMode);
        HubViewModel hubViewModel2 = this.viewModel;
        if (hubViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Both observers use the view lifecycle owner, so they stop with this view and are
        // registered again on the next onCreateView.
        hubViewModel2.stateLiveData.observe(getViewLifecycleOwner(), new ListObserver(this, 0));
        HubViewModel hubViewModel3 = this.viewModel;
        if (hubViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        hubViewModel3.getSearchResult().observe(getViewLifecycleOwner(), new ListObserver(this, 1));
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) inflate.findViewById(R.id.publications_list_toolbar);
        setToolbar(publicationsListToolbar);
        setFilterView((PublicationsFilterView) inflate.findViewById(R.id.filter_view));
        PublicationsListView publicationsListView = (PublicationsListView) inflate.findViewById(R.id.publications_list_view);
        this.listView = publicationsListView;
        if (publicationsListView != null) {
            HubViewModel hubViewModel4 = this.viewModel;
            if (hubViewModel4 != null) {
                Boolean shouldSubscribe = hubViewModel4.isSubscriberOnly;
                // checkNotNull throws if isSubscriberOnly was never set by the one-time setup
                // above.
                Intrinsics.checkNotNull(shouldSubscribe);
                publicationsListView.setHaveIssues(shouldSubscribe);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        PublicationsListView publicationsListView2 = this.listView;
        if (publicationsListView2 != null) {
            publicationsListView2.setListener(new ListScrollListener(this));
        }
        // Unless search is allowed in categories, a category, language, country or books filter hides the search icon
        boolean searchIconVisible = false;
        boolean categoryFilter = false;
        if (!inflate.getResources().getBoolean(R.bool.publications_toolbar_show_search_in_categories)) {
            HubViewModel hubViewModel5 = this.viewModel;
            if (hubViewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            NewspaperFilter filter = hubViewModel5.booksLoader.filter;
            Intrinsics.checkNotNullParameter(filter, "filter");
            // A filter with a null id never counts as a category filter. For example, an id of
            // language.fr hides the icon when the category-search resource is false. Even without
            // a category filter, the icon shows only if publications_details_search_enabled is
            // true.
            categoryFilter = filter.id != null && (filter.id.startsWith("category.") || filter.id.startsWith("language.")
                    || filter.id.startsWith("country.") || filter.id.startsWith("books."));
        }
        if (!categoryFilter && inflate.getResources().getBoolean(R.bool.publications_details_search_enabled)) {
            searchIconVisible = true;
        }
        publicationsListToolbar.setSearchIconVisible(searchIconVisible);
        ViewUtils.bind(publicationsListToolbar, new SearchClickListener(this));
        publicationsListToolbar.setOnBackClickListener(new BackClickAction(this));
        LoadingStatusView loadingStatusView = (LoadingStatusView) inflate.findViewById(R.id.publications_list_loading_status_view);
        if (loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if (button != null) {
                button.setOnClickListener(new RetryClickListener(this));
            }
        }
        // The toolbar's current listener is captured and handed to ToolbarDetailsListener, which
        // forwards filter selections to it when this controller has a parent.
        PublicationsToolbar.Listener listener = publicationsListToolbar.getListener();
        publicationsListToolbar.setDetailsListener(new ToolbarDetailsListener(this, listener));
        return inflate;
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // Drops the view reference so the destroyed list view is not kept. The view model and
        // listMode stay for the next view.
        this.listView = null;
    }

    @Override
    public void onDataLoaded() {
    }
}
