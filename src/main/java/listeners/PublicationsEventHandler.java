package listeners;

import events.PublicationsChangedEvent;
import io.reactivex.functions.Consumer;
import viewmodels.PublicationsIssuesViewModel;

/** A change of the publications shows the filter again, so a feed that it maps to is made anew. */
public final class PublicationsEventHandler implements Consumer<PublicationsChangedEvent> {
    public final PublicationsIssuesViewModel viewModel;

    public PublicationsEventHandler(PublicationsIssuesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(PublicationsChangedEvent event) {
        // Every change event refreshes, whatever it holds, so a burst of events refreshes once per
        // event.
        viewModel.refresh();
    }
}
