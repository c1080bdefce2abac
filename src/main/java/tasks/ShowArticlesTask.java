package tasks;

import app.publications.list.SearchResultsController;

/** Searches the articles of the query that a suggestion has put in the search box. */
public final class ShowArticlesTask implements Runnable {
    public final SearchResultsController controller;

    public ShowArticlesTask(SearchResultsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Commits the query already held by the view model; the task carries none.
        controller.viewModel.commitQuery();
    }
}
