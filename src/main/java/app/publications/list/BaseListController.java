package app.publications.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import java.util.Collections;
import java.util.List;

import app.di.AppHolder;
import app.feed.DataSource;
import navigation.Navigator;

/**
 * A screen that lists publications under a toolbar: it keeps its view models for its whole life
 * and a lifecycle for its view (the observers of its view models), and renders the toolbar as the
 * data source's state changes.
 */
public abstract class BaseListController extends Controller implements ViewModelStoreOwner {
    public PublicationsToolbar toolbar;
    public PublicationsFilterView filterView;
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private LifecycleRegistry viewLifecycle;
    private final LifecycleOwner viewLifecycleOwner = () -> viewLifecycle;

    public BaseListController(Bundle args) {
        super(args);
        addLifecycleListener(new LifecycleListener() {
            @Override
            public void postCreateView(@NonNull Controller controller, @NonNull View view) {
                getViewLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }

            @Override
            public void preDestroyView(@NonNull Controller controller, @NonNull View view) {
                getViewLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                viewLifecycle = null;
            }

            @Override
            public void preDestroy(@NonNull Controller controller) {
                viewModelStore.clear();
            }
        });
    }

    public abstract DataSource getDataSource();

    /** The title that the toolbar shows while there is no data. */
    public abstract String getTitleKey();

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    /** The lifecycle of the current view: created with it, destroyed with it. */
    public LifecycleOwner getViewLifecycleOwner() {
        getViewLifecycle();
        return viewLifecycleOwner;
    }

    private LifecycleRegistry getViewLifecycle() {
        if (viewLifecycle == null) {
            viewLifecycle = new LifecycleRegistry(viewLifecycleOwner);
            viewLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        return viewLifecycle;
    }

    public Navigator getPageController() {
        return AppHolder.get().getNavigator();
    }

    public void setToolbar(PublicationsListToolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.filterView = filterView;
    }

    public void setFilterView(PublicationsFilterView filterView) {
        this.filterView = filterView;
        if (toolbar != null) {
            toolbar.filterView = filterView;
        }
    }

    /** Renders the toolbar: here its title alone; subclasses show the data's filters. */
    public void renderPublications(List list, boolean withPublications) {
        if (toolbar != null) {
            toolbar.title.setText(getTitleKey());
        }
    }

    public void updateState(List list, boolean withPublications) {
        renderPublications(list == null ? Collections.emptyList() : list, withPublications);
    }

    // Bits of mask mark the arguments that take their defaults (none, false).
    public static void updateState$default(BaseListController controller, List list, boolean withPublications, int mask, Object unused) {
        controller.updateState((mask & 1) != 0 ? null : list, (mask & 2) == 0 && withPublications);
    }

    /** Loads the data again. */
    public void loadData(Object unused, boolean force) {
        getDataSource().refresh();
    }

    public static void loadData$default(BaseListController controller, Object unused, boolean force, int mask, Object unused2) {
        controller.loadData(unused, (mask & 2) == 0 && force);
    }

    /** Runs once the views are set, before the observers are attached: renders the current state. */
    public void initialize() {
        updateState(null, false);
    }

    /** The retry button of the load status. */
    public void onRetry() {
        loadData(null, true);
    }

    public void onDataLoaded() {
    }
}
