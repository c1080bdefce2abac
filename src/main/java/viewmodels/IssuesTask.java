package viewmodels;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import app.di.AppHolder;
import common.Resource;
import io.reactivex.functions.Action;
import services.ServiceHolder;

/**
 * The title of a publication's screen: kind 1 reads it off the stored catalog (the filter's title,
 * else its one publication's), off the main thread; kind 0 then publishes the load as done.
 */
public final class IssuesTask implements Action {
    public final PublicationsIssuesViewModel viewModel;
    public final int kind;

    public IssuesTask(PublicationsIssuesViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0 only publishes the title that a kind-1 run left behind, so it must run after that
        // run; setValue needs the main thread.
        if (kind == 0) {
            viewModel.loadState.setValue(new Resource.Success<>(viewModel.title));
            return;
        }
        String title = viewModel.originalFilter.title;
        Service service = ServiceHolder.current();
        // The catalog is asked only when the filter has no title of its own, a service is current
        // and there is exactly one cid.
        if (title == null && service != null && viewModel.getCids().size() == 1) {
            CatalogItem item = AppHolder.getInstance().getCatalogRepository().find(service, viewModel.getCids().get(0));
            if (item != null) {
                title = item.title;
            }
        }
        // Stays null when the filter has no title and the fallback does not apply or finds no
        // item.
        viewModel.title = title;
    }
}
