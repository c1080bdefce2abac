package handlers;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import java.util.Collections;
import java.util.List;

import app.feed.HubViewModel;
import app.feed.SearchResultState;
import common.Resource;
import io.reactivex.functions.Consumer;

/** The publications loaded by their cids, as the hub's result. */
public final class ResultConsumer implements Consumer<Resource<List<CatalogItem>>> {
    public final HubViewModel owner;
    public final MutableLiveData<Resource<SearchResultState>> liveData;

    public ResultConsumer(HubViewModel owner, MutableLiveData<Resource<SearchResultState>> liveData) {
        this.owner = owner;
        this.liveData = liveData;
    }

    @Override
    public void accept(Resource<List<CatalogItem>> resource) {
        List empty = Collections.emptyList();
        liveData.setValue(resource.withData(resource.getData() == null ? null
                : new SearchResultState(owner.originalFilter, owner.toPublicationItems(resource), empty, empty, empty, null, null, null, 0)));
    }
}
