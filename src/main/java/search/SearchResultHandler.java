package search;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

import catalog.FilterSection;
import common.Resource;
import io.reactivex.functions.Consumer;
import viewmodels.PublicationsViewModel;

/** Shows a search's publications as a section (with no title or filter) ahead of the screen's sections, in place of an earlier search's. */
public final class SearchResultHandler implements Consumer<List<CatalogItem>> {
    private final List<FilterSection> sections;
    private final PublicationsViewModel viewModel;

    public SearchResultHandler(List sections, PublicationsViewModel viewModel) {
        this.sections = sections;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<CatalogItem> found) {
        // A new list each time, so the given sections are left unchanged.
        List<FilterSection> list = new ArrayList<>();
        list.add(new FilterSection(null, null, PublicationsViewModel.toItems(found)));
        for (FilterSection section : sections) {
            // Unfiltered sections are dropped, and that removes an earlier search's section along
            // with any other section without a filter.
            if (section.filter != null) {
                list.add(section);
            }
        }
        // Replaces the hubs as a whole and marks them as loaded.
        viewModel.hubs.setValue(new Resource.Success<>(list));
    }
}
