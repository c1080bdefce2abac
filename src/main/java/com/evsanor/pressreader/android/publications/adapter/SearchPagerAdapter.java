/*
 * Turns each shown tab into a RecyclerView page whose view type is its Destination's ordinal. The
 * constructor fills tabs from the flags in Destination's declaration order, so a position indexes
 * tabs and its type picks the holder. All and Articles get a SearchResultsArticlesView that is
 * fully set up when it is created. The other tabs get a Page, which onBindViewHolder wires to a
 * SearchResultsAdapter, a retry button and the view model's LiveData for that kind. The
 * constructor also watches the view model's selected book for as long as the lifecycle owner
 * lives.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.yumasunandroid.R;

import java.util.ArrayList;
import java.util.List;

import app.books.BooksRepository;
import app.common.OpenBookHelper;
import app.di.AppHolder;
import app.feed.SearchViewModel2;
import app.main.MainActivity;
import app.menu.DestinationNavigator;
import common.Resource;
import navigation.NavigationActivity;
import search.SeeAllListener;
import status.StatusUtils;

/**
 * The search's pages, one a tab: all that is found and the articles found (SearchResultsArticlesView:
 * the preview of each kind, then the full list of articles), then the publications, interests and
 * books found (these two a page at a time), each shown by a list of titles over its state (loading,
 * nothing found, an error whose retry searches again). A book picked shows its details on the dialog router.
 */
public final class SearchPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter positions index this list, in Destination's declaration order, and never in the
     * order the flags were passed.
     */
    public final List<Destination> tabs = new ArrayList<>();
    private final LifecycleOwner lifecycleOwner;
    private final SearchViewModel2 viewModel;
    private final Activity activity;
    /** Held here: the articles' views keep only a weak reference to it. */
    private final SeeAllListener seeAll;

    /** The form the Java callers use: the tabs shown, then the helpers of the books' pages; the last flag and mask take their defaults. */
    public SearchPagerAdapter(Activity activity, Router router, LifecycleOwner lifecycleOwner, SearchViewModel2 viewModel,
                              DestinationNavigator navigator, boolean showAll, boolean showPublications, boolean showArticles,
                              boolean showInterests, boolean showBooks, OpenBookHelper openBookHelper,
                              BooksRepository booksRepository, boolean unused, int mask) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.activity = activity;
        this.seeAll = navigator::navigateToDestination;
        // Setting the value back to null before navigating means a book opens once: the null that
        // follows fails the check, and a later observer does not get the book again. The activity
        // must be a MainActivity, or the cast throws.
        viewModel.selectedBook.observe(lifecycleOwner, book -> {
            if (book != null) {
                viewModel.selectedBook.setValue(null);
                Bundle args = new Bundle();
                args.putSerializable("BookDetailsViewController.Book", book);
                AppHolder.getInstance().getNavigator().showBookDetails(((MainActivity) activity).getDialogRouter(), args);
            }
        });
        // The index of each flag must equal its Destination's ordinal. For example, with only
        // showAll and showBooks true, tabs is [All, Books], and their view types are 0 and 4;
        // adding or reordering a Destination needs this array changed too.
        boolean[] shown = {showAll, showPublications, showArticles, showInterests, showBooks};
        for (Destination destination : Destination.values()) {
            if (shown[destination.ordinal()]) {
                tabs.add(destination);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the ordinal, so these two tabs share the view class; only Articles
        // shows all results. Because onBindViewHolder skips them, their setup happens here, once
        // per holder. The activity must be a NavigationActivity.
        if (viewType == Destination.All.ordinal() || viewType == Destination.Articles.ordinal()) {
            SearchResultsArticlesView view = new SearchResultsArticlesView((NavigationActivity) activity);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setShowingAllResults(viewType == Destination.Articles.ordinal());
            view.setup(lifecycleOwner, viewModel, seeAll);
            return new RecyclerView.ViewHolder(view) { };
        }
        FrameLayout view = new FrameLayout(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Page(view);
    }

    @Override
    public int getItemViewType(int position) {
        return tabs.get(position).ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Destination destination = tabs.get(position);
        // Holders that are not Pages, the articles' views, were set up in onCreateViewHolder and
        // need nothing per position.
        if (!(holder instanceof Page)) {
            return;
        }
        Page page = (Page) holder;
        // Each bind replaces the page's adapter. For Publications, reaching the end loads nothing
        // more; Books and Interests ask the repository for their next page.
        page.adapter = new SearchResultsAdapter(destination == Destination.Publications ? () -> { }
                : () -> viewModel.repository.loadMore(destination == Destination.Books ? viewModel.repository.books : viewModel.repository.interests, null));
        page.list.setAdapter(page.adapter);
        // Retry refreshes the whole search, not just this tab.
        page.status.getButton().setOnClickListener(v -> viewModel.refresh());
        // Each resource goes through viewModel.mapResource before it is shown; a null becomes
        // page.show(null), which empties the list.
        source(destination).observe(lifecycleOwner, resource -> page.show(resource == null ? null : viewModel.mapResource(resource)));
    }

    private LiveData<? extends Resource<?>> source(Destination destination) {
        switch (destination) {
            case Publications:
                return viewModel.publicationsFound;
            case Interests:
                return viewModel.interestsFound;
            case Books:
                return viewModel.booksFound;
            default:
                return viewModel.allFound;
        }
    }

    @Override
    public int getItemCount() {
        // Zero when every flag passed to the constructor was false.
        return tabs.size();
    }

    /**
     * The declaration order gives the ordinals that serve as view types and as indexes into the
     * constructor's flag array; title is the tab's string resource.
     */
    public enum Destination {
        All(R.string.search_tab_all), Publications(R.string.search_tab_publications), Articles(R.string.search_tab_articles),
        Interests(R.string.search_tab_interests), Books(R.string.search_tab_books);

        public final int title;

        Destination(int title) {
            this.title = title;
        }
    }

    /** A page: the titles found, under the message of its state. */
    public static final class Page extends RecyclerView.ViewHolder {
        final RecyclerView list;
        final LoadingStatusView status;
        SearchResultsAdapter adapter;

        Page(FrameLayout view) {
            super(view);
            list = new RecyclerView(view.getContext());
            list.setLayoutManager(new LinearLayoutManager(view.getContext()));
            view.addView(list);
            status = new LoadingStatusView(view.getContext(), null);
            // Added after the list, so in the FrameLayout the status view is drawn over it.
            view.addView(status);
        }

        /**
         * The list is updated first, and a null resource or null data clears it. Loading while
         * rows are already shown hides the status so those rows stay visible, as when a next page
         * loads. Every other state, including a first Loading, goes to StatusUtils.show. Requires
         * adapter to be set, which onBindViewHolder does before it starts observing.
         */
        void show(Resource<List<String>> resource) {
            adapter.submit(resource == null || resource.getData() == null ? new ArrayList<>() : resource.getData());
            if (resource instanceof Resource.Empty) {
                status.showMessage(status.getContext().getString(R.string.search_nothing_found_here), false);
            } else if (resource instanceof Resource.Loading && adapter.getItemCount() > 0) {
                status.hide();
            } else {
                StatusUtils.show(resource, status, null);
            }
        }
    }
}
