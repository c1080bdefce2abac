package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;
import com.evsanor.yumasunandroid.R;

import java.util.ArrayList;
import java.util.List;

import catalog.FilterSection;
import model.FilterItem;
import viewmodels.PublicationsViewModel;

/**
 * The sections of the publications screen, each a carousel of its publications under its title
 * and its 'see all', which goes to the listener with the section's filter. Carousel items take a
 * third of the list's width.
 */
public final class PublicationSectionsAdapter extends RecyclerView.Adapter<PublicationSectionsAdapter.SectionHolder> {
    public final PublicationsViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public Listener listener;
    /** The list's width, set before the first sections. */
    public int itemWidth;
    private List<FilterSection> sections = new ArrayList<>();

    public PublicationSectionsAdapter(PublicationsViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * The list is copied, so later changes to the caller's list show only after the next call.
     * context is not used.
     */
    public void setSections(List sections, Context context) {
        this.sections = new ArrayList<>(sections);
        // Every section is rebound, since the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PublicationsSectionView view = new PublicationsSectionView(parent.getContext(), null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each page is a third of the width and four thirds as tall as it is wide: itemWidth 900
        // gives 300 by 400. This is read only when a holder is made, so a later itemWidth reaches
        // new holders only.
        view.pageSize.set(itemWidth / 3, itemWidth * 4 / 9);
        return new SectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        FilterSection section = sections.get(position);
        PublicationsSectionView view = (PublicationsSectionView) holder.itemView;
        view.showItems(section.items, null, null);
        TextView title = view.findViewById(R.id.section_title);
        // A search's section has no title of its own, nor more to see.
        if (section.title != null) {
            title.setText(section.title);
        } else {
            title.setText(R.string.search_results);
        }
        View seeAll = view.findViewById(R.id.section_see_all);
        // 'See all' shows only for a section that has a filter.
        seeAll.setVisibility(section.filter != null ? View.VISIBLE : View.GONE);
        // The listener is read at click time, so it need only be set before the first click.
        seeAll.setOnClickListener(v -> listener.onFilterOpened(section, section.filter));
    }

    public static final class SectionHolder extends RecyclerView.ViewHolder {
        SectionHolder(View view) {
            super(view);
        }
    }

    /** What the sections ask of their screen. */
    public interface Listener {
        void onFilterOpened(FilterSection section, NewspaperFilter filter);

        void onBookClicked(Book book);

        void onSearchQuery(String query);

        void onSectionFilterClicked(FilterItem filter, View view);

        void onHubFilterClicked(HubItem.NewspaperFilter filter);
    }
}
