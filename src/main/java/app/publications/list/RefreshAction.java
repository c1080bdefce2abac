package app.publications.list;

import viewmodels.SearchViewModel;

public final class RefreshAction extends nm.j_2 implements mm.a_2 {
    public final PublicationsSearchController host;

    /**
     * Asks the search view model to reload, then returns the unit value.
     */
    @Override
    public Object invoke() {
        SearchViewModel viewModel = this.host.viewModel;
        viewModel.refresh();
        return am.n_2.a;
    }

    public RefreshAction(PublicationsSearchController publicationsSearchController) {
        super(0);
        this.host = publicationsSearchController;
    }
}
