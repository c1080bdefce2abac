package results;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.catalog.CatalogViewModel;
import app.catalog.StateConsumer;
import common.Resource;
import io.reactivex.functions.Consumer;

/**
 * Takes the publications that a catalog query found: the query is done, and the first
 * publication becomes the catalog's item (an error when none was found).
 */
public class QueryResultConsumer implements Consumer<List> {

    private final CatalogViewModel viewModel;
    private final Service service;

    public QueryResultConsumer(CatalogViewModel viewModel, Service service) {
        this.viewModel = viewModel;
        this.service = service;
    }

    @Override
    public void accept(List items) {
        // A null search query is reported as an empty string, so this state never holds null.
        viewModel.queryState.setValue(new Resource.Success<>(viewModel.searchQuery == null ? "" : viewModel.searchQuery));
        // The query state is set first, then the items are handed on with kind 0.
        new StateConsumer(viewModel, 0).accept(items);
    }
}
