package loaders;

import androidx.lifecycle.MutableLiveData;

import java.util.Collections;

import common.Resource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;
import model.IssueData;
import viewmodels.FeedState;
import viewmodels.PublicationsIssuesViewModel;

/**
 * One publication's issues as the server answers them: its section's title and data are set at its
 * index, and once every cid has answered the feed is loaded and the requests are done.
 */
public final class IssuesResultHandler implements Consumer<IssueData> {
    public final PublicationsIssuesViewModel viewModel;
    public final CompositeDisposable requests;
    public final int index;
    public final Ref.IntRef loadedCount;

    public IssuesResultHandler(PublicationsIssuesViewModel viewModel, CompositeDisposable requests, int index, Ref.IntRef loadedCount) {
        this.viewModel = viewModel;
        this.requests = requests;
        this.index = index;
        this.loadedCount = loadedCount;
    }

    @Override
    public void accept(IssueData data) {
        // The index is this cid's place in both lists, so answers may arrive in any order.
        viewModel.sectionTitles.set(index, data.name);
        viewModel.sectionData.get(index).setValue(data);
        // The counter is shared by all handlers of one load; each answer adds one.
        loadedCount.element++;
        // Only the last answer ends the load, e.g. the third of three cids; before that the feed
        // is left as it is.
        if (loadedCount.element == viewModel.getCids().size()) {
            requests.dispose();
            ((MutableLiveData<Resource<FeedState>>) viewModel.feed).setValue(new Resource.Success<>(
                    new FeedState(viewModel.filterHolder.filter, viewModel.title, Collections.emptyList())));
        }
    }
}
