/*
 * Shows the issues of one or several publications chosen by a NewspaperFilter passed in the
 * arguments. onCreateView takes a PublicationsIssuesViewModel from the controller's store and,
 * only while that model has no originalFilter, seeds it. It sets up per-cid titles and LiveData
 * slots and an event-bus subscription. It also sets up a feed, either filled by per-cid loads or
 * mapped from the filter holder. Views are then bound, and two IssuesObserver instances refresh
 * the screen as the load state and feed change. updateContent shows a grid of found items when the
 * filter has a query and a vertical issues list otherwise.
 */
package app.publications.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ListMode;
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
import app.di.AppHolder;
import events.PublicationsChangedEvent;
import listeners.PublicationsEventHandler;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Ref;
import loaders.IssuesResultHandler;
import services.ServiceHolder;
import status.StatusUtils;
import tracking.FilterTracker;
import viewmodels.FeedMapper;
import viewmodels.FeedState;
import viewmodels.IssuesTask;
import viewmodels.PublicationsIssuesViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the PublicationIssuesAdapter listener, so choosing a publication in the issues list
 * opens a publications screen for it.
 */
public final class PublicationsIssuesFragment extends BaseListController implements PublicationIssuesAdapter.Listener {
    /**
     * Set at the start of every onCreateView, before the view model is requested.
     */
    public ViewModelProvider.Factory viewModelProvider;
    /**
     * Null until onCreateView runs, and every method dereferences it without a check, so none of
     * them may run before the view is created.
     */
    public PublicationsIssuesViewModel publicationsIssuesViewModel;
    /**
     * Both view fields are cleared in onDestroyView, which is why every reader null-checks them.
     */
    public RecyclerView recyclerView;
    public PublicationsListView listView;

    public PublicationsIssuesFragment(Bundle arguments) {
        super(arguments);
    }

    @Override
    public void renderPublications(List issues, boolean applyCovers) {
        PublicationsIssuesViewModel viewModel = this.publicationsIssuesViewModel;
        Resource<FeedState> state = (Resource) viewModel.getFeed().getValue();
        // A non-loading state whose data is null binds nothing here and also skips the super call.
        if (state != null && !(state instanceof Resource.Loading)) {
            FeedState feedState = state.getData();
            if (feedState != null) {
                PublicationsToolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    // Cover issues reach the toolbar only when applyCovers is true; otherwise null
                    // is passed in their place.
                    PublicationsToolbar.bind$default(toolbar, getDataSource(), feedState.filter, feedState.title, feedState.description,
                            feedState.categories, feedState.countries, applyCovers ? issues : null, null, feedState.languages,
                            null, 640, null);
                }
            }
        } else {
            super.renderPublications(issues, applyCovers);
        }
        // Whichever branch ran above, a list toolbar is rebound when the feed has no data. It gets
        // the holder's current filter with an empty item list.
        PublicationsListToolbar publicationsListToolbar;
        PublicationsToolbar publicationsToolbar = this.toolbar;
        if (publicationsToolbar instanceof PublicationsListToolbar) {
            publicationsListToolbar = (PublicationsListToolbar) publicationsToolbar;
        } else {
            publicationsListToolbar = null;
        }
        Resource<FeedState> state2 = (Resource) getDataSource().getFeed().getValue();
        if ((state2 == null ? null : state2.getData()) == null && publicationsListToolbar != null) {
            PublicationsIssuesViewModel viewModel2 = this.publicationsIssuesViewModel;
            NewspaperFilter newspaperFilter = viewModel2.filterHolder.filter;
            EmptyList emptyList = EmptyList.INSTANCE;
            publicationsListToolbar.bindFilter(viewModel2, newspaperFilter, emptyList, null);
        }
    }

    @Override
    public String getTitleKey() {
        return this.publicationsIssuesViewModel.title;
    }

    @Override
    public PublicationsIssuesViewModel getDataSource() {
        return this.publicationsIssuesViewModel;
    }

    /**
     * Does nothing without a view or while the feed is absent or Loading. Only a Success state
     * changes the list and tracks the filter; any other non-loading state, such as an error, only
     * updates the status view.
     */
    public final void updateContent() {
        View view = getView();
        PublicationsIssuesViewModel viewModel = this.publicationsIssuesViewModel;
        Resource<FeedState> state = (Resource) viewModel.getFeed().getValue();
        if (view != null && state != null && !(state instanceof Resource.Loading)) {
            if (state instanceof Resource.Success) {
                Resource<FeedState> success = (Resource.Success) state;
                FeedState feedState = success.getData();
                NewspaperFilter filter;
                String query;
                // A missing feed state, filter or query all count as the empty query, so they take
                // the issues-list branch.
                if (feedState == null || (filter = feedState.filter) == null || (query = filter.query) == null) {
                    query = "";
                }
                // Example: the query "news" has length 4, so the feed items go to the grid view.
                // An empty query builds a new LinearLayoutManager and PublicationIssuesAdapter on
                // every call.
                if (query.length() > 0) {
                    FeedState feedState2 = success.getData();
                    List list;
                    if (feedState2 == null) {
                        list = null;
                    } else {
                        list = feedState2.items;
                    }
                    // Null items become an empty list, so the grid is cleared rather than left
                    // unchanged.
                    if (list == null) {
                        list = EmptyList.INSTANCE;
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
                // Throws if the controller has no activity when a Success state arrives.
                Objects.requireNonNull(activity);
                tracker.trackFilter(activity, this.publicationsIssuesViewModel.filterHolder.filter, null);
            }
            // The loading status view reflects every non-loading state, including non-success
            // ones.
            StatusUtils.show(state,
                    (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view),
                    null);
        }
    }

    /**
     * Builds the view and, when the view model is new, its whole data setup. It then wires toolbar
     * callbacks and observers to this controller's view lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model takes nothing, and the object graph's map of view models doesn't hold it: the plain factory makes it.
        this.viewModelProvider = new ViewModelProvider.NewInstanceFactory();
        View view = inflater.inflate(R.layout.viewcontroller_publications_issues, container, false);
        // The view model is kept in the controller's store, so it survives configuration changes.
        PublicationsIssuesViewModel viewModel = new ViewModelProvider(getViewModelStore(), this.viewModelProvider).get(PublicationsIssuesViewModel.class);
        this.publicationsIssuesViewModel = viewModel;
        // The "filter" argument is required; without it requireNonNull throws here.
        NewspaperFilter newspaperFilter = (NewspaperFilter) getArgs().getSerializable("filter");
        Objects.requireNonNull(newspaperFilter);
        // originalFilter is null only in a model that has not been set up yet. A view recreated
        // over the same store skips this block and keeps the running loads.
        if (viewModel.originalFilter == null) {
            viewModel.originalFilter = newspaperFilter;
            viewModel.cids = newspaperFilter.cids;
            // The titles and LiveData slots are index-aligned with cids. For example, three cids
            // give three "" titles and three empty slots.
            int size = viewModel.getCids().size();
            ArrayList<String> titles = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                titles.add("");
            }
            viewModel.sectionTitles = titles;
            int size2 = viewModel.getCids().size();
            ArrayList sectionData = new ArrayList<>(size2);
            for (int i2 = 0; i2 < size2; i2++) {
                sectionData.add(new MutableLiveData<>());
            }
            viewModel.sectionData = sectionData;
            viewModel.filterHolder.setFilter(newspaperFilter);
            // Publication change events are delivered on the main thread to a
            // PublicationsEventHandler. The subscription is kept in the model's disposables.
            viewModel.disposables.add(EventBus.instance.observe(PublicationsChangedEvent.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PublicationsEventHandler(viewModel)));
            // For several feeds, a new feed LiveData starts as Loading and is filled by one load
            // per cid. A single feed is instead derived from filterData through FeedMapper each
            // time the filter changes.
            if (!viewModel.isSingleFeed()) {
                Service service = ServiceHolder.current();
                // With no current service, the feed is not replaced and no loads start.
                if (service != null) {
                    MutableLiveData<Resource<FeedState>> feed = new MutableLiveData<>();
                    feed.postValue(new Resource.Loading<>());
                    viewModel.feed = feed;
                    // The shared counter and request group go to every IssuesResultHandler along
                    // with that handler's index.
                    Ref.IntRef loadedCount = new Ref.IntRef();
                    CompositeDisposable requests = new CompositeDisposable();
                    int lastIndex = viewModel.getCids().size() - 1;
                    // one issues request per cid, all tracked in the same disposable group
                    for (int index = 0; index <= lastIndex; index++) {
                        String cid = (String) viewModel.getCids().get(index);
                        requests.add(viewModel.issuesLoader.load(new Pair<>(service, cid)).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new IssuesResultHandler(viewModel, requests, index, loadedCount), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                    }
                    // Nesting the group in the model's disposables means disposing them also
                    // cancels every outstanding per-cid load.
                    viewModel.disposables.add(requests);
                }
            } else {
                LiveData feedLD = androidx.lifecycle.Transformations.map(viewModel.filterHolder.filterData, new FeedMapper<>(newspaperFilter, viewModel));
                viewModel.feed = feedLD;
            }
            CompositeDisposable disposables = viewModel.disposables;
            // The IssuesTask built with 1 runs on the computation scheduler. The one built with 0
            // runs on the main thread once the first completes.
            IssuesTask task = new IssuesTask(viewModel, 1);
            disposables.add(Completable.fromAction(task).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IssuesTask(viewModel, 0)));
        }
        // The toolbar is cast and used without a null check, so the layout must contain it; the
        // grid and loading views below are optional.
        PublicationsListToolbar toolbar = (PublicationsListToolbar) view.findViewById(R.id.publications_list_toolbar);
        setToolbar(toolbar);
        setFilterView((PublicationsFilterView) view.findViewById(R.id.filter_view));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.publications_issues_list);
        PublicationsListView gridListView = (PublicationsListView) view.findViewById(R.id.publications_list_view);
        this.listView = gridListView;
        if (gridListView != null) {
            gridListView.setMode(ListMode.Grid);
        }
        PublicationsListView gridListView2 = this.listView;
        if (gridListView2 != null) {
            // The grid is told whether the model has issues at the time the view is created.
            gridListView2.setHaveIssues(this.publicationsIssuesViewModel.haveIssues);
        }
        toolbar.setSearchIconVisible(false);
        // The top spacing is applied only after the toolbar has been laid out.
        ViewUtils.doOnLayout(toolbar, new TopOffsetAction(this));
        toolbar.setOnBackClickListener(new CloseAction(this));
        LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view);
        if (loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if (button != null) {
                // The retry button is wired only when the status view and its button both exist.
                button.setOnClickListener(new RetryClickListener(this));
            }
        }
        toolbar.setDetailsListener(new ToolbarListener(this));
        super.initialize();
        // The current feed is rendered once right away. The observers registered next then refresh
        // on later changes for as long as the view lifecycle lasts.
        updateContent();
        this.publicationsIssuesViewModel.loadState.observe(getViewLifecycleOwner(), new IssuesObserver(this, 0));
        this.publicationsIssuesViewModel.getFeed().observe(getViewLifecycleOwner(), new IssuesObserver(this, 1));
        return view;
    }

    @Override
    public void onDestroyView(View view) {
        // Dropping the view references lets updateContent and TopOffsetAction see null once the
        // view is gone.
        super.onDestroyView(view);
        this.listView = null;
        this.recyclerView = null;
    }

    @Override
    public void onPublicationSelected(String cid, String title) {
        NewspaperFilter clone = this.publicationsIssuesViewModel.filterHolder.filter.clone();
        clone.setTitle(title);
        clone.setCids(EmptyList.INSTANCE);
        clone.cid = cid;
        AppHolder.get().getNavigator().showPublications(getRouter(), true, clone, false);
    }

    @Override
    public void onRetry() {
    }
}
