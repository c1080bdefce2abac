/*
 * RxJava Consumer that writes into one LiveData of its CatalogViewModel, chosen by kind. Kind 0
 * takes a list and sets catalogState. Kinds 1 and 2 and any other kind take a Throwable and set
 * catalogState, queryState or feedState, turning it into a connection-error resource through the
 * view model's ResourcesManager. LiveData.setValue must be called on the main thread, so each
 * stream feeding this consumer must observe there.
 */
package app.catalog;

import androidx.lifecycle.MutableLiveData;

import app.ui.utils.UiUtilsKt;

import kotlin.collections.CollectionsKt;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

import common.Resource;

import feed.Feed;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class StateConsumer implements Consumer {
    public final int kind;
    public final CatalogViewModel viewModel;

    public StateConsumer(CatalogViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                CatalogViewModel catalogViewModel = this.viewModel;
                List list = (List) obj;
                // A null or empty list becomes an Error with an empty message. Otherwise only the
                // first element is published: [a, b] gives Success(a), and b is dropped.
                if (list == null || list.size() <= 0) {
                    catalogViewModel.catalogState.setValue(new Resource.Error("", false, null, false, 12));
                    return;
                } else {
                    catalogViewModel.catalogState.setValue(new Resource.Success(CollectionsKt.first(list), false, 2));
                    return;
                }
            case 1:
                CatalogViewModel catalogViewModel2 = this.viewModel;
                Throwable throwable = (Throwable) obj;
                MutableLiveData<Resource<CatalogItem>> liveData2 = catalogViewModel2.catalogState;
                liveData2.setValue(UiUtilsKt.connectionErrorFromResources(throwable, catalogViewModel2.resourcesManager));
                return;
            case 2:
                CatalogViewModel catalogViewModel3 = this.viewModel;
                Throwable throwable2 = (Throwable) obj;
                MutableLiveData<Resource<String>> liveData22 = catalogViewModel3.queryState;
                liveData22.setValue(UiUtilsKt.connectionErrorFromResources(throwable2, catalogViewModel3.resourcesManager));
                return;
            // Covers kind 3 and any kind above 2.
            default:
                CatalogViewModel catalogViewModel4 = this.viewModel;
                Throwable throwable3 = (Throwable) obj;
                MutableLiveData<Resource<Feed>> liveData23 = catalogViewModel4.feedState;
                liveData23.setValue(UiUtilsKt.connectionErrorFromResources(throwable3, catalogViewModel4.resourcesManager));
                return;
        }
    }
}
