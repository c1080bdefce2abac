package app.publications.list;

import android.view.View;

/** The search icon of the publications list's toolbar: opens the search of the list's filter. */
public final class SearchClickListener implements View.OnClickListener {
    public final PublicationsListController controller;

    public SearchClickListener(PublicationsListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The filter is read at click time, so the search follows the books loader's current
        // filter.
        controller.getPageController().showSearch(controller.getRouter(), controller.viewModel.booksLoader.filter);
    }
}
