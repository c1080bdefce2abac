/*
 * Toolbar callbacks for the issues screen. A changed filter opens a new publications screen
 * through the page controller; resetting the filter or changing the list mode does nothing here.
 */
package app.publications.list;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ListMode;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

public final class ToolbarListener implements PublicationsListToolbar.DetailsListener {
    public final PublicationsIssuesFragment host;

    public ToolbarListener(PublicationsIssuesFragment publicationsIssuesFragment) {
        this.host = publicationsIssuesFragment;
    }

    @Override
    public void onFilterChanged(NewspaperFilter filter) {
        // The last argument is true only when the filter has no single cid and an empty cid list.
        // For example, cid null with cids [] gives true, while cids ["a"] gives false.
        this.host.getPageController().showPublications(this.host.getRouter(), false, filter, !(filter.cid != null || (filter.cids.isEmpty() ^ true)));
    }

    @Override
    public void onFilterReset(NewspaperFilter filter) {
    }

    @Override
    public void onModeChanged(ListMode newMode) {
    }
}
