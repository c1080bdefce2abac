package app.publications.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.yumasunandroid.R;

import adapters.PublicationSectionsAdapter;
import app.base.BaseController;
import app.di.AppHolder;
import app.ui.navigation.BaseNavigationSection;
import catalog.FilterSection;
import common.Resource;
import viewmodels.PublicationsViewModel;

/**
 * Browse's screen of sections: the current service's publications, all of them, then those of
 * each category, each section a carousel whose 'see all' opens the list of its filter; a search
 * above them shows what the server finds as a first section.
 */
public final class PublicationsFragment extends BaseController {
    /**
     * Kept across views: it is made and loaded once, with the first view.
     */
    public PublicationsViewModel publicationsViewModel;
    public PublicationSectionsAdapter sectionsAdapter;
    public app.feed.HubEventsViewModel hubEvents;

    public PublicationsFragment() {
        super(null);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // The local-store navigation button is marked active on every attach.
        getActivityAsMain().getNavigationSection().setNavigationButtonActive(this, BaseNavigationSection.NavigationItem.LOCAL_STORE);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.publications_fragment, container, false);
        // Loading happens only the first time; later views reuse the data already loaded.
        if (publicationsViewModel == null) {
            publicationsViewModel = new ViewModelProvider(this).get(PublicationsViewModel.class);
            // Set before load, which may read it.
            publicationsViewModel.allTitle = view.getResources().getString(R.string.all_publications);
            publicationsViewModel.load();
            hubEvents = new ViewModelProvider(this).get(app.feed.HubEventsViewModel.class);
            // The events model needs its resources manager before it refreshes.
            hubEvents.resourcesManager = new common.ResourcesManager(view.getContext());
            hubEvents.refresh();
        }
        RecyclerView recyclerView = view.findViewById(R.id.sections_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Sets the padding above the first section and the spacing between sections, in pixels.
        new HeaderPaddingAction(recyclerView, view.getResources().getDimensionPixelSize(R.dimen.publications_sections_top_padding),
                view.getResources().getDimensionPixelSize(R.dimen.publications_sections_spacing)).invoke(null);
        TextView search = view.findViewById(R.id.sections_search);
        // A search shows what the server finds ahead of the sections, once they are shown.
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Empty queries, and queries before the adapter exists, are dropped.
            if (sectionsAdapter != null && v.getText().length() > 0) {
                sectionsAdapter.listener.onSearchQuery(v.getText().toString());
            }
            // Returns true for every action, so the editor's default handling never runs.
            return true;
        });
        publicationsViewModel.hubs.observe(getViewLifecycleOwner(), state -> {
            // Only success sets up the adapter; loading and error states leave the list as it is.
            if (state instanceof Resource.Success) {
                // Posted, so the setup runs once the view is attached and measured and its width
                // is known.
                view.post(new AdapterSetupTask(view, this, recyclerView, state.getData()));
            }
        });
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The adapter is made again with the next view, at its width.
        sectionsAdapter = null;
    }

    /** Opens the list of a section's filter. */
    public void openSection(FilterSection section, NewspaperFilter filter) {
        openFilter(filter, null);
    }

    /** Opens the list of the filter's publications. */
    public void openFilter(NewspaperFilter filter, View view) {
        AppHolder.get().getNavigator().showPublications(getRouter(), false, filter, false);
    }
}
