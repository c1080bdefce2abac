package app.feed;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.IssueLoader;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.di.AppHolder;
import data.Selection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The downloads of the home feed's items: a feed item's download activates its publication's
 * latest issue into the library, starts its download through the app's download client and
 * reports to a DownloadCallback, which ends the loading state and refreshes the feed, or shows the
 * premium prompt or the error.
 */
public class SearchPresenter {

    /** What the user may get: a premium user (signed in to the service) downloads any issue. */
    public static class ViewState {
        public boolean isPremium;
    }

    public final FeedPresenter feedPresenter;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showPremiumPrompt = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showError = new MutableLiveData<>();
    private final Map<String, Selection.Item> items = new HashMap<>();
    public ViewState state;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public SearchPresenter(FeedPresenter feedPresenter) {
        this.feedPresenter = feedPresenter;
    }

    /** The download state of the feed item of the publication. */
    public synchronized Selection.Item item(String cid) {
        Selection.Item item = items.get(cid);
        if (item == null) {
            item = new Selection.Item();
            items.put(cid, item);
        }
        return item;
    }

    public void updateState() {
        Service service = AppHolder.get().getServiceManager().getCurrentService();
        ViewState viewState = new ViewState();
        viewState.isPremium = service != null && service.authorized;
        state = viewState;
    }

    /** Downloads the publication's latest issue; a failure without premium prompts for it. */
    public void download(CatalogItem item) {
        loading.postValue(Boolean.TRUE);
        updateState();
        DownloadCallback callback = new DownloadCallback(this, true, !state.isPremium, item(item.cid));
        Service service = AppHolder.get().getServiceManager().getCurrentService();
        if (service == null || item.date == null) {
            callback.onFailure();
            return;
        }
        String issueId = item.cid + ":" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(item.date);
        disposables.add(IssueLoader.load(service, issueId).observeOn(AndroidSchedulers.mainThread()).subscribe(libraryItem -> {
            AppHolder.getInstance().downloadClient.startDownload(libraryItem.downloadId);
            callback.onSuccess(libraryItem.urls.isEmpty() ? null : libraryItem.urls.get(0));
        }, error -> callback.onFailure()));
    }

    /** Shows the feed again, with each item's download state. */
    public void refresh() {
        feedPresenter.load();
    }
}
