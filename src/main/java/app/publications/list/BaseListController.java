package app.publications.list;

import android.os.Bundle;

import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import java.util.Collections;
import java.util.List;

import app.base.BaseController;
import app.di.AppHolder;
import app.feed.DataSource;
import navigation.Navigator;

/**
 * A screen that lists publications under a toolbar: it renders the toolbar as the data source's
 * state changes.
 */
public abstract class BaseListController extends BaseController {
    public PublicationsToolbar toolbar;
    public PublicationsFilterView filterView;

    public BaseListController(Bundle args) {
        super(args);
    }

    public abstract DataSource getDataSource();

    /** The title that the toolbar shows while there is no data. */
    public abstract String getTitleKey();

    /**
     * Each call asks the app holder for its navigator.
     */
    public Navigator getPageController() {
        return AppHolder.get().getNavigator();
    }

    /**
     * Passes the toolbar the filter view set earlier, which may still be null.
     */
    public void setToolbar(PublicationsListToolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.filterView = filterView;
    }

    public void setFilterView(PublicationsFilterView filterView) {
        this.filterView = filterView;
        // The toolbar may come later, in which case setToolbar passes this view on.
        if (toolbar != null) {
            toolbar.filterView = filterView;
        }
    }

    /** Renders the toolbar: here its title alone; subclasses show the data's filters. */
    public void renderPublications(List list, boolean withPublications) {
        if (toolbar != null) {
            // The key is shown as the text itself, not looked up as a resource.
            toolbar.title.setText(getTitleKey());
        }
    }

    public void updateState(List list, boolean withPublications) {
        // Null becomes an empty list, so renderPublications never gets null.
        renderPublications(list == null ? Collections.emptyList() : list, withPublications);
    }

    // Bits of mask mark the arguments that take their defaults (none, false).
    public static void updateState$default(BaseListController controller, List list, boolean withPublications, int mask, Object unused) {
        // Bit 1 drops the list (null, then empty) and bit 2 forces false. For example, mask 3
        // renders an empty list without publications.
        controller.updateState((mask & 1) != 0 ? null : list, (mask & 2) == 0 && withPublications);
    }

    /** Loads the data again. */
    public void loadData(Object unused, boolean force) {
        getDataSource().refresh();
    }

    public static void loadData$default(BaseListController controller, Object unused, boolean force, int mask, Object unused2) {
        // Bit 2 defaults force to false; the first argument is passed as given.
        controller.loadData(unused, (mask & 2) == 0 && force);
    }

    /** Runs once the views are set, before the observers are attached: renders the current state. */
    public void initialize() {
        updateState(null, false);
    }

    /** The retry button of the load status. */
    public void onRetry() {
        // Forces the reload.
        loadData(null, true);
    }

    public void onDataLoaded() {
    }
}
