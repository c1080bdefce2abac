/*
 * Routes sections-adapter actions back to PublicationsFragment. Section and hub filter clicks open
 * a filter, opening a filter section opens that section, and book clicks show book details through
 * the dialog router. A search query runs a repository search, but only once hubs hold a Success.
 * The results go to SearchResultHandler on the main thread together with the current hub items,
 * and errors are only logged.
 */
package app.publications.list;

import android.os.Bundle;
import android.view.View;

import adapters.PublicationSectionsAdapter;
import catalog.FilterSection;
import catalog.Filters;
import common.Resource;
import app.di.AppHolder;
import errors.ErrorConsumer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import model.FilterItem;
import search.SearchResultHandler;
import viewmodels.PublicationsViewModel;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

public final class SectionsListener implements PublicationSectionsAdapter.Listener {
    public final PublicationsFragment owner;

    public SectionsListener(PublicationsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFilterOpened(FilterSection section, NewspaperFilter filter) {
        this.owner.openSection(section, filter);
    }

    @Override
    public void onBookClicked(Book book) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BookDetailsViewController.Book", book);
        AppHolder.get().getNavigator().showBookDetails(this.owner.getDialogRouter(), bundle);
    }

    @Override
    public void onSearchQuery(String query) {
        PublicationsViewModel viewModel = this.owner.publicationsViewModel;
        Resource state = viewModel.hubs.getValue();
        // With no hubs yet, or while hubs are loading or failed, the query is dropped.
        if (state instanceof Resource.Success) {
            List hubItems = (List) ((Resource.Success) state).data;
            // The search runs against a new FEATURED filter built here, not the fragment's current
            // filter. The request runs on the io scheduler, and its result arrives on the main
            // thread.
            NewspaperFilter filter = Filters.createFilter(null,
                    new NewspaperFilter.FilterBuilder(NewspaperFilter.FilterBuilder.Type.FEATURED, null, null, null, null, 30), 1);
            Single request = viewModel.repository.search(filter, query, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            SearchResultHandler resultHandler = new SearchResultHandler(hubItems, viewModel);
            ErrorConsumer errorHandler = ErrorConsumer.LOG;
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(resultHandler, errorHandler);
            request.subscribe(observer);
            // The observer is stored in the view model's disposables after subscribing, so
            // disposing them cancels a request still in flight.
            viewModel.disposables.add(observer);
        }
    }

    @Override
    public void onSectionFilterClicked(FilterItem filter, View view) {
        PublicationsFragment publicationsFragment = this.owner;
        NewspaperFilter newspaperFilter = filter.filter;
        publicationsFragment.openFilter(newspaperFilter, view);
    }

    @Override
    public void onHubFilterClicked(HubItem.NewspaperFilter filter) {
        // Hub filters open with no anchor view, unlike section filters, which pass the clicked
        // view.
        this.owner.openFilter(filter.getFilter(), null);
    }
}
