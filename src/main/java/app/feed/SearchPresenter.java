package app.feed;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.net.IssueLoader;

import com.evsanor.pressreader.android.core.net.NetworkClient;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.di.AppHolder;
import common.Resource;
import data.Selection;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;

/**
 * The downloads of the home feed's items: a feed item's download activates its publication's
 * latest issue into the library, starts its download through the app's download client and
 * reports to a DownloadCallback, which ends the loading state and refreshes the feed, or shows the
 * premium prompt or the error. Selecting a feed item shows the feed's publications again in
 * results, for a user without premium with the item's supplements and regional editions after them.
 */
public class SearchPresenter {

    /** What the user may get: a premium user (signed in to the service) downloads any issue. */
    public static class ViewState {
        public boolean isPremium;
    }

    /** The kinds of editions of a publication that the server lists apart from it. */
    public enum Edition {
        SUPPLEMENTS, REGIONAL_EDITIONS
    }

    public final FeedPresenter feedPresenter;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<String> downloadUrl = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showPremiumPrompt = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showError = new MutableLiveData<>();
    /**
     * The map is keyed by cid and is reached only through the synchronized item method.
     */
    private final Map<String, Selection.Item> items = new HashMap<>();
    public ViewState state;
    public final MutableLiveData<CatalogItem> selectedItem = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<CatalogItem>>> results = new MutableLiveData<>();
    public final AtomicBoolean isLoading = new AtomicBoolean();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public SearchPresenter(FeedPresenter feedPresenter) {
        this.feedPresenter = feedPresenter;
    }

    /** The download state of the feed item of the publication. */
    public synchronized Selection.Item item(String cid) {
        // The first ask creates and keeps a state, so a cid always maps to the same object and
        // never to null.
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
        // Premium needs a current service that is authorized; with no service, the user is never
        // premium.
        viewState.isPremium = service != null && service.authorized;
        state = viewState;
    }

    /** Downloads the publication's latest issue; a failure without premium prompts for it. */
    public void download(CatalogItem item) {
        // Loading is turned on before any check, so every path below must reach the callback for
        // it to end.
        loading.postValue(Boolean.TRUE);
        // The state must be fresh before the callback is made, because the callback takes
        // !state.isPremium.
        updateState();
        // Only a user without premium gets the premium prompt when the download fails.
        DownloadCallback callback = new DownloadCallback(this, true, !state.isPremium, item(item.cid));
        Service service = AppHolder.get().getServiceManager().getCurrentService();
        // With no service or no issue date, the download fails at once without any request.
        if (service == null || item.date == null) {
            callback.onFailure();
            return;
        }
        // The id is the cid, a colon, then the date as yyyy-MM-dd in the device's time zone.
        // Locale.US keeps the digits ASCII whatever the device's locale.
        String issueId = item.cid + ":" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(item.date);
        // The result is handled on the main thread, where the callback's live data is set.
        disposables.add(IssueLoader.load(service, issueId).observeOn(AndroidSchedulers.mainThread()).subscribe(libraryItem -> {
            AppHolder.getInstance().downloadClient.startDownload(libraryItem.downloadId);
            // The callback gets the first url, or null when the item has none.
            callback.onSuccess(libraryItem.urls.isEmpty() ? null : libraryItem.urls.get(0));
        }, error -> callback.onFailure()));
    }

    /** Shows the feed again, with each item's download state. */
    public void refresh() {
        feedPresenter.load();
    }

    /** Selects a feed item and shows the feed's publications with its editions. */
    public void select(CatalogItem item) {
        selectedItem.setValue(item);
        updateState();
        // The current feed content is rendered synchronously, so select must run on the main
        // thread.
        new SearchResultObserver(this).invoke(feedPresenter.serviceState.content.getValue());
    }

    public void handleResult(Resource resource) {
        new SearchResultsHandler(this).invoke(resource);
    }

    public void postAction(Function0 action) {
        // The action is queued to the main thread, and this method returns before it runs.
        AndroidSchedulers.mainThread().scheduleDirect(action::invoke);
    }

    /** The publication's supplements or regional editions, as the server lists them. */
    public Single<List<CatalogItem>> loadEditions(CatalogItem item, Edition edition) {
        Service service = AppHolder.get().getServiceManager().getCurrentService();
        // The service is read when loadEditions is called, not when the Single runs.
        return Single.fromCallable(() -> {
            List<CatalogItem> editions = new ArrayList<>();
            // The type is the edition's name in lower case, for example "supplements" or
            // "regional_editions".
            for (JsonElement e : NetworkClient.get("editions", service, "cid", item.cid, "type", edition.name().toLowerCase(Locale.US)).getAsJsonArray()) {
                editions.add(new CatalogItem(e.getAsJsonObject()));
            }
            return editions;
        }).subscribeOn(Schedulers.io());
    }
}
