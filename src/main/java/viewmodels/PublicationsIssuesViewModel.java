package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import api.CatalogApi;
import app.feed.DataSource;
import common.Resource;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Pair;
import model.IssueData;

/**
 * The view model of a publication's screen (app.publications.list.PublicationsIssuesFragment):
 * the issues of each of the filter's publications, one section per cid, or for a filter without
 * cids the feed that its changes map to.
 */
public final class PublicationsIssuesViewModel extends ViewModel implements DataSource {
    public final FilterHolder filterHolder = new FilterHolder();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final IssuesLoader issuesLoader = new IssuesLoader();
    /** The state of the titles' load (IssuesTask). */
    public final MutableLiveData<Resource<String>> loadState = new MutableLiveData<>();
    public NewspaperFilter originalFilter;
    public List<String> cids;
    /** Per cid: the publication's title and its issues, as each load answers. */
    public List<String> sectionTitles;
    public List<MutableLiveData<IssueData>> sectionData;
    public LiveData<Resource<FeedState>> feed;
    public String title;
    public String displayOptions;
    /**
     * Starts TRUE, before any issues have been loaded.
     */
    public Boolean haveIssues = Boolean.TRUE;

    public LiveData<Resource<FeedState>> getFeed() {
        return feed;
    }

    public List<String> getCids() {
        return cids;
    }

    /** A filter without cids is one feed; with cids, one section is loaded for each. */
    public boolean isSingleFeed() {
        // Precondition: cids is set before this is called; a null list throws.
        return cids.isEmpty();
    }

    @Override
    public LiveData getState() {
        return loadState;
    }

    /** Shows the filter again, so a feed that it maps to is made anew. */
    @Override
    public void refresh() {
        // setValue reaches observers even when the filter is the same one, so the feed mapped from
        // it is made again.
        filterHolder.setFilter(filterHolder.filter);
    }

    @Override
    protected void onCleared() {
        // After dispose, anything later added to disposables is disposed at once, so nothing may
        // load once the model is cleared.
        disposables.dispose();
    }

    /** The filter shown, and its changes. */
    public static final class FilterHolder {
        public NewspaperFilter filter;
        public final MutableLiveData<NewspaperFilter> filterData = new MutableLiveData<>();

        public void setFilter(NewspaperFilter filter) {
            this.filter = filter;
            // setValue must be called on the main thread.
            filterData.setValue(filter);
        }
    }

    /** Loads a publication's issues (service, cid) from the server. */
    public static final class IssuesLoader {
        public Observable<IssueData> load(Pair<Service, String> query) {
            // The pair's first is the service, its second the cid; the single answer is turned
            // into an observable of one item.
            return CatalogApi.getTitle(query.getFirst(), query.getSecond()).toObservable();
        }
    }
}
