package subscription;

import io.reactivex.functions.Action;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.reading.nativeflow.flows.IssueTextView;

/** Redraws an issue's text view once its publication's favourite flag is saved. */
public final class IssueTextUpdateAction implements Action {
    public final IssueTextView view;
    public final CatalogItem item;

    public IssueTextUpdateAction(IssueTextView view, CatalogItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void run() {
        // invalidate must run on the UI thread; it schedules a redraw rather than drawing now.
        view.invalidate();
    }
}
