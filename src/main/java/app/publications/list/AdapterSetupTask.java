/*
 * Builds or refreshes the sections list of a PublicationsFragment as a Runnable. On the first run
 * it creates a PublicationSectionsAdapter, wires a SectionsListener to it, stores it on the
 * fragment, sets its item width, hands it the sections and attaches it to the RecyclerView. Later
 * runs reuse the stored adapter and only pass it the new sections with the RecyclerView's context.
 */
package app.publications.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.PublicationSectionsAdapter;
import viewmodels.PublicationsViewModel;

import java.util.List;

public final class AdapterSetupTask implements Runnable {
    public final View view;
    public final PublicationsFragment owner;
    public final RecyclerView recyclerView;
    public final List sections;

    public AdapterSetupTask(View view, PublicationsFragment publicationsFragment, RecyclerView recyclerView, List list) {
        this.view = view;
        this.owner = publicationsFragment;
        this.recyclerView = recyclerView;
        this.sections = list;
    }

    @Override
    public final void run() {
        View it = this.view;
        PublicationsFragment publicationsFragment = this.owner;
        PublicationSectionsAdapter sectionsAdapter = publicationsFragment.sectionsAdapter;
        // The adapter is cached on the fragment, so only the first run builds one. Every later run
        // takes the else branch and never calls setAdapter again.
        if (sectionsAdapter == null) {
            PublicationsViewModel viewModel = publicationsFragment.publicationsViewModel;
            PublicationSectionsAdapter adapter = new PublicationSectionsAdapter(viewModel, publicationsFragment.getViewLifecycleOwner());
            adapter.listener = new SectionsListener(publicationsFragment);
            publicationsFragment.sectionsAdapter = adapter;
            // getMeasuredWidth returns 0 until the view has been measured, so running this task
            // before layout gives the adapter a zero item width.
            adapter.itemWidth = it.getMeasuredWidth();
            List list = this.sections;
            Context context = it.getContext();
            adapter.setSections(list, context);
            this.recyclerView.setAdapter(adapter);
        } else {
            List list2 = this.sections;
            Context context2 = this.recyclerView.getContext();
            sectionsAdapter.setSections(list2, context2);
        }
    }
}
