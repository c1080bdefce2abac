package app.publications.list;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.DisplayMode;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.yumasunandroid.R;

import adapters.PublicationIssuesAdapter;
import bus.EventBus;
import common.Resource;
import common.ViewUtils;
import di.AppComponent;
import app.di.AppHolder;
import di.DaggerAppComponent;
import events.PublicationsChangedEvent;
import listeners.PublicationsEventHandler;
import loaders.IssuesResultHandler;
import model.FilterItem;
import services.ServiceProvider;
import status.LoadingStatusHelper;
import tracking.FilterTracker;
import viewmodels.FeedMapper;
import viewmodels.FeedState;
import viewmodels.IssuesTask;
import viewmodels.PublicationsIssuesViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PublicationsIssuesFragment extends BaseListController implements PublicationIssuesAdapter.Listener {
    public androidx.lifecycle.a0_2 viewModelProvider;
    public PublicationsIssuesViewModel publicationsIssuesViewModel;
    public RecyclerView recyclerView;
    public PublicationsListView listView;

    public PublicationsIssuesFragment(Bundle arguments) {
        super(arguments);
    }

    /**
     * While the feed is loaded, only the toolbar is rebound from the feed state, with covers
     * passed only when applyCovers is true; while loading or with no state, the base behaviour
     * runs.
     */
    @Override
    public void showIssues(List<? extends FilterItem> issues, boolean applyCovers) {
        PublicationsIssuesViewModel viewModel = this.publicationsIssuesViewModel;
        Resource<FeedState> state = (Resource) viewModel.getFeed().d();
        if (state != null && !(state instanceof Resource.Loading)) {
            FeedState feedState = state.getData();
            if (feedState != null) {
                PublicationsToolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    PublicationsToolbar.bind$default(toolbar, getViewModel(), feedState.filter, feedState.title, feedState.description,
                            feedState.categories, feedState.countries, applyCovers ? issues : null, null, feedState.languages,
                            null, 640, null);
                }
            }
        } else {
            super.showIssues(issues, applyCovers);
        }
        PublicationsListToolbar publicationsListToolbar;
        PublicationsToolbar publicationsToolbar = this.toolbar;
        if (publicationsToolbar instanceof PublicationsListToolbar) {
            publicationsListToolbar = (PublicationsListToolbar) publicationsToolbar;
        } else {
            publicationsListToolbar = null;
        }
        Resource<FeedState> state2 = (Resource) getViewModel().getFeed().d();
        // With no feed data, the list toolbar still shows the current filter, with an empty list.
        if ((state2 == null ? null : state2.getData()) == null && publicationsListToolbar != null) {
            PublicationsIssuesViewModel viewModel2 = this.publicationsIssuesViewModel;
            NewspaperFilter newspaperFilter = viewModel2.filterHolder.filter;
            bm.s_2 emptyList = bm.s_2.a;
            publicationsListToolbar.bindFilter(viewModel2, newspaperFilter, emptyList, null);
        }
    }

    @Override
    public String getTitle() {
        return this.publicationsIssuesViewModel.title;
    }

    @Override
    public PublicationsIssuesViewModel getViewModel() {
        return this.publicationsIssuesViewModel;
    }

    /**
     * Does nothing without a view or while loading. A non-empty query shows the grid of feed
     * items; otherwise the issues adapter is rebuilt. Loading status is bound for both success and
     * error.
     */
    public final void updateContent() {
        View view = getView();
        PublicationsIssuesViewModel viewModel = this.publicationsIssuesViewModel;
        Resource<FeedState> state = (Resource) viewModel.getFeed().d();
        if (view != null && state != null && !(state instanceof Resource.Loading)) {
            if (state instanceof Resource.Success) {
                Resource<FeedState> success = (Resource.Success) state;
                FeedState feedState = success.getData();
                NewspaperFilter filter;
                String query;
                if (feedState == null || (filter = feedState.filter) == null || (query = filter.query) == null) {
                    query = "";
                }
                if (query.length() > 0) {
                    FeedState feedState2 = success.getData();
                    List list;
                    if (feedState2 == null) {
                        list = null;
                    } else {
                        list = feedState2.items;
                    }
                    if (list == null) {
                        list = bm.s_2.a;
                    }
                    PublicationsListView gridListView = this.listView;
                    if (gridListView != null) {
                        PublicationsIssuesViewModel viewModel2 = this.publicationsIssuesViewModel;
                        gridListView.setItems(list, viewModel2.displayOptions, viewModel2.filterHolder.filter.displayType);
                    }
                } else {
                    RecyclerView issuesList = this.recyclerView;
                    if (issuesList != null) {
                        Activity activity = getActivity();
                        issuesList.setLayoutManager(new LinearLayoutManager(activity));
                        PublicationsIssuesViewModel viewModel2 = this.publicationsIssuesViewModel;
                        issuesList.setAdapter(new PublicationIssuesAdapter(viewModel2, getViewLifecycleOwner(), this));
                    }
                }
                FilterTracker.Companion tracker = FilterTracker.Companion;
                Activity activity = getActivity();
                // Fails fast if the fragment is detached, since tracking needs an activity.
                Objects.requireNonNull(activity);
                tracker.trackFilter(activity, this.publicationsIssuesViewModel.filterHolder.filter, null);
            }
            LoadingStatusHelper.bind(state,
                    (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view),
                    null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppComponent component = AppComponent.Holder.component;
        this.viewModelProvider = ((DaggerAppComponent) component).viewModelFactoryProvider.get();
        View view = inflater.inflate(R.layout.viewcontroller_publications_issues, container, false);
        androidx.lifecycle.a0_2 provider = this.viewModelProvider;
        androidx.lifecycle.e0_2 viewModelStore = getViewModelStore();
        String canonicalName = PublicationsIssuesViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same key as the default ViewModelProvider, so the instance is shared with lookups
        // through that provider and survives configuration changes.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        androidx.lifecycle.y_2 storedViewModel = viewModelStore.a.get(key);
        if (PublicationsIssuesViewModel.class.isInstance(storedViewModel)) {
            if (provider instanceof androidx.lifecycle.d0_2) {
                ((androidx.lifecycle.d0_2) provider).b(storedViewModel);
            }
        } else {
            storedViewModel = provider instanceof androidx.lifecycle.b0_2
                    ? ((androidx.lifecycle.b0_2) provider).c(key, PublicationsIssuesViewModel.class)
                    : provider.a(PublicationsIssuesViewModel.class);
            // A replaced instance under the same key is cleared so its resources are released.
            androidx.lifecycle.y_2 previous = viewModelStore.a.put(key, storedViewModel);
            if (previous != null) {
                previous.d();
            }
        }
        PublicationsIssuesViewModel viewModel = (PublicationsIssuesViewModel) storedViewModel;
        this.publicationsIssuesViewModel = viewModel;
        Parcelable parcelable = getArgs().getParcelable("filter");
        // The "filter" argument is required; creation fails without it.
        Objects.requireNonNull(parcelable);
        NewspaperFilter newspaperFilter = (NewspaperFilter) parcelable;
        // Setup runs only on the first creation of the view model; after recreation the existing
        // feed and requests are reused.
        if (viewModel.originalFilter == null) {
            viewModel.originalFilter = newspaperFilter;
            viewModel.cids = newspaperFilter.cids;
            // Titles and data holders are pre-sized one per cid, e.g. 3 cids give 3 empty titles
            // and 3 holders, so handlers can write by index.
            int size = viewModel.getCids().size();
            ArrayList<String> titles = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                titles.add("");
            }
            viewModel.sectionTitles = titles;
            int size2 = viewModel.getCids().size();
            ArrayList sectionData = new ArrayList<>(size2);
            for (int i2 = 0; i2 < size2; i2++) {
                sectionData.add(new androidx.lifecycle.q_2());
            }
            viewModel.sectionData = sectionData;
            viewModel.filterHolder.setFilter(newspaperFilter);
            viewModel.disposables.c(EventBus.instance.observe(PublicationsChangedEvent.class).k(bl.a_2.a())
                    .n(new PublicationsEventHandler(viewModel)));
            // Multi-cid feeds are assembled from per-cid loads and start as Loading; if no service
            // exists, the feed is left untouched. A single feed is derived from filter changes.
            if (!viewModel.isSingleFeed()) {
                Service service = ServiceProvider.current();
                if (service != null) {
                    androidx.lifecycle.q_2<Resource<FeedState>> feed = new androidx.lifecycle.q_2<>();
                    feed.l(new Resource.Loading<>());
                    viewModel.feed = feed;
                    nm.t_2 loadedCount = new nm.t_2();
                    cl.a_2 requests = new cl.a_2();
                    int lastIndex = viewModel.getCids().size() - 1;
                    // one issues request per cid, all tracked in the same disposable group
                    for (int index = 0; index <= lastIndex; index++) {
                        String cid = (String) viewModel.getCids().get(index);
                        requests.c(viewModel.issuesLoader.load(new am.h_2<>(service, cid)).m(bl.a_2.a())
                                .o(new IssuesResultHandler(viewModel, requests, index, loadedCount), fl.a_2.e, fl.a_2.c, fl.a_2.d));
                    }
                }
            } else {
                LiveData feedLD = androidx.lifecycle.x_2.a(viewModel.filterHolder.filterData, new FeedMapper<>(newspaperFilter, viewModel));
                viewModel.feed = feedLD;
            }
            cl.a_2 disposables = viewModel.disposables;
            IssuesTask task = new IssuesTask(viewModel, 1);
            // The task runs on a background scheduler, and its follow-up runs on the main thread.
            disposables.c(new il.f_2(task).t(wl.a_2.b).m(bl.a_2.a()).q(new IssuesTask(viewModel, 0)));
        }
        PublicationsListToolbar toolbar = (PublicationsListToolbar) view.findViewById(R.id.publications_list_toolbar);
        setToolbar(toolbar);
        setFilterView((PublicationsFilterView) view.findViewById(R.id.filter_view));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.publications_issues_list);
        PublicationsListView gridListView = (PublicationsListView) view.findViewById(R.id.publications_list_view);
        this.listView = gridListView;
        if (gridListView != null) {
            gridListView.setMode(DisplayMode.Grid);
        }
        PublicationsListView gridListView2 = this.listView;
        if (gridListView2 != null) {
            gridListView2.setHaveIssues(this.publicationsIssuesViewModel.haveIssues);
        }
        toolbar.setSearchIconVisible(false);
        ViewUtils.doOnLayout(toolbar, new TopOffsetAction(this));
        toolbar.setOnBackClickListener(new CloseAction(this));
        LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view);
        if (loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if (button != null) {
                button.setOnClickListener(new RetryClickListener(this));
            }
        }
        toolbar.setDetailsListener(new ToolbarListener(this));
        // Views must be assigned before binding and the first content update; observers are
        // attached last so their callbacks find the views set.
        super.bindViews();
        updateContent();
        this.publicationsIssuesViewModel.loadState.e(getViewLifecycleOwner(), new IssuesObserver(this, 0));
        this.publicationsIssuesViewModel.getFeed().e(getViewLifecycleOwner(), new IssuesObserver(this, 1));
        return view;
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        // Views are dropped so the fragment does not keep a destroyed view tree alive.
        this.listView = null;
        this.recyclerView = null;
    }

    @Override
    public void onPublicationSelected(String cid, String title) {
        // Clone so the shared filter is not mutated; clearing cids makes the single cid the only
        // selection.
        NewspaperFilter clone = this.publicationsIssuesViewModel.filterHolder.filter.clone();
        clone.setTitle(title);
        clone.setCids(bm.s_2.a);
        clone.cid = cid;
        AppHolder.get().navigator().showPublications(getRouter(), clone, true, false);
    }

    @Override
    public void onRetry() {
    }
}
