package app.feed;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import java.util.Date;

import app.di.AppHolder;
import common.Resource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import services.ServiceHolder;

/**
 * A publication's details (PublicationDetailsController): the publication from the current
 * service's catalog, its favourite status, and the screen's one-time events.
 */
public final class PublicationDetailsViewModel extends ViewModel {
    public String cid;
    public String title;
    public Date issueDate;
    public Arguments arguments;
    /** Whether new issues are downloaded as they come (asked once the publication is followed; CatalogItem.autoDownload). */
    public boolean autoDownload;
    public final MutableLiveData<CatalogItem> publication = new MutableLiveData<>();
    public final MutableLiveData<Service> service = new MutableLiveData<>();
    public final MutableLiveData<Resource<CatalogItem>> state = new MutableLiveData<>();
    public final MutableLiveData<FavoriteStatus> favoriteStatus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> followVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshEvent = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> issueEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> autoDownloadEvent = new MutableLiveData<>();
    public Disposable favoriteDisposable;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The screen's arguments (Navigator.createIssueArgs): the publication's cid and title, an issue's date. */
    public void setArguments(Bundle args) {
        // A missing key gives false for autoOpen and null for cid, title and date.
        arguments = new Arguments(args.getBoolean("autoOpen"));
        cid = args.getString("cid");
        title = args.getString("title");
        issueDate = CatalogItem.parseDate(args.getString("date"));
        // The reload reads cid, so it must come after the fields are set.
        reload();
    }

    /** Loads the publication from the current service's catalog. */
    public void reload() {
        // The service is read once, so the live data and the lookup agree even if the current
        // service changes meanwhile.
        Service current = ServiceHolder.current();
        service.setValue(current);
        // setValue must run on the main thread, and so must reload.
        state.setValue(new Resource.Loading<>());
        // The lookup runs on the io scheduler. Its result comes back on the main thread, where
        // setValue is allowed.
        disposables.add(Single.fromCallable(() -> find(current)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    // The flag, the publication and the favourite status are set before state
                    // turns to Success, so observers of state find them ready.
                    autoDownload = item.autoDownload;
                    publication.setValue(item);
                    favoriteStatus.setValue(new FavoriteStatus(item.favorite, item.title, false));
                    followVisible.setValue(true);
                    state.setValue(new Resource.Success<>(item));
                }, e -> {
                    // A publication missing from the catalog arrives here as the
                    // IllegalStateException thrown by find. Its message goes to both state and
                    // errorMessage.
                    state.setValue(new Resource.Error<>(e.getMessage(), true));
                    errorMessage.setValue(e.getMessage());
                }));
    }

    private CatalogItem find(Service current) {
        CatalogItem item = AppHolder.getInstance().getCatalogRepository().find(current, cid);
        // A cid absent from the catalog, null included, becomes the load's error rather than a
        // null publication.
        if (item == null) {
            throw new IllegalStateException("No publication " + cid);
        }
        return item;
    }

    /** An issue can be opened once the publication is loaded with one at least. */
    public boolean canOpenIssue() {
        CatalogItem item = publication.getValue();
        // This is false before any load, after a failed load, and for a publication with no
        // issues.
        return item != null && !item.issues.isEmpty();
    }

    /** The answer to the auto download's question, kept with the publication: new issues are downloaded, with supplements, or not. */
    public void confirm(boolean includeSupplements) {
        autoDownload = includeSupplements;
        // service is the one the last reload set, and null before any reload.
        AppHolder.getInstance().getCatalogRepository().setAutoDownload(service.getValue(), cid, includeSupplements);
        refreshEvent.setValue(true);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        // favoriteDisposable is null when no favourite request was made.
        if (favoriteDisposable != null) {
            favoriteDisposable.dispose();
        }
    }

    public static final class Arguments {
        /** Whether the issue is opened as soon as the publication is loaded. */
        public final boolean autoOpen;

        public Arguments(boolean autoOpen) {
            this.autoOpen = autoOpen;
        }
    }
}
