package handlers;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import java.util.Collections;
import java.util.List;

import app.feed.HubViewModel;
import app.feed.PublicationDetailsViewModel;
import app.feed.SearchResultState;
import common.Resource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

/**
 * The publications loaded by their cids, as the hub's result; or, on a publication's details, its
 * favourite flag saved at the server: the change is announced, and a followed publication asks
 * about downloading its new issues.
 */
public final class ResultConsumer implements Consumer<Resource<List<CatalogItem>>>, Action {
    public HubViewModel owner;
    public MutableLiveData<Resource<SearchResultState>> liveData;
    public PublicationDetailsViewModel details;
    public CatalogItem item;

    public ResultConsumer(PublicationDetailsViewModel details, CatalogItem item) {
        this.details = details;
        this.item = item;
    }

    /**
     * This constructor serves accept and the other serves run. Each leaves the other's fields
     * null, so calling the wrong method throws.
     */
    public ResultConsumer(HubViewModel owner, MutableLiveData<Resource<SearchResultState>> liveData) {
        this.owner = owner;
        this.liveData = liveData;
    }

    @Override
    public void accept(Resource<List<CatalogItem>> resource) {
        // Only the publications are filled in; the other result lists are empty.
        List empty = Collections.emptyList();
        // A resource with no data gets a null state, but its status is kept.
        liveData.setValue(resource.withData(resource.getData() == null ? null
                : new SearchResultState(owner.originalFilter, owner.toPublicationItems(resource), empty, empty, empty, null, null, null, 0)));
    }

    @Override
    public void run() {
        // true marks the flag as saved at the server.
        details.favoriteStatus.postValue(new FavoriteStatus(item.favorite, item.title, true));
        details.refreshEvent.postValue(true);
        // Only a followed publication asks about downloading its new issues.
        if (item.favorite) {
            details.autoDownloadEvent.postValue(true);
        }
    }
}
