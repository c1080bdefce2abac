package app.publications.list;

import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import app.feed.DetailsViewModel;
import common.ServiceManager;
import app.di.AppHolder;
import disposables.Disposable;
import errors.ErrorConsumer;
import handlers.ResultConsumer;
import jvm.Intrinsics;
import schedulers.Schedulers;

/**
 * Click handler for the details screen: action 0 goes back, 1 toggles favourite, 2 subscribes, any
 * other opens the menu.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int $action;
    public final PublicationDetailsController $owner;

    public ButtonClickListener(PublicationDetailsController publicationDetailsController, int i) {
        this.$action = i;
        this.$owner = publicationDetailsController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Service service = null;
        int i = this.$action;
        if (i == 0) {
            Controller publicationDetailsController = this.$owner;
            Intrinsics.checkNotNullParameter(publicationDetailsController, "this$0");
            // Pops only when the backstack holds at least one controller.
            if (publicationDetailsController.getRouter().getBackstackSize() > 0) {
                publicationDetailsController.getRouter().popCurrentController();
            }
        } else if (i == 1) {
            PublicationDetailsController publicationDetailsController2 = this.$owner;
            Intrinsics.checkNotNullParameter(publicationDetailsController2, "this$0");
            DetailsViewModel detailsViewModel = publicationDetailsController2.viewModel;
            if (detailsViewModel != null) {
                // A pending favourite request is disposed so only the latest toggle is sent.
                Disposable disposable2 = detailsViewModel.favoriteDisposable;
                if (disposable2 != null) {
                    disposable2.dispose();
                }
                CatalogItem current = detailsViewModel.catalog.getCurrent();
                if (current != null) {
                    // The flag is flipped locally and published first, so the UI updates before
                    // the server answers; a null id is published as an empty string.
                    boolean z = !current.favorite;
                    current.favorite = z;
                    String id = current.id;
                    detailsViewModel.favoriteStatus.setValue(new FavoriteStatus(z, id == null ? "" : id, false));
                    androidx.appcompat.widget.m_2 observable = detailsViewModel.observable;
                    ServiceManager.ServiceSession serviceSession = detailsViewModel.serviceSession;
                    // Without a service session the request gets a null service. Result and error
                    // consumers both receive the item.
                    detailsViewModel.favoriteDisposable = observable.t(serviceSession != null ? serviceSession.service : service, current, current.favorite)
                            .t(Schedulers.c).j(new ResultConsumer(detailsViewModel, current))
                            .i(new ErrorConsumer(detailsViewModel, current)).p();
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else if (i == 2) {
            PublicationDetailsController publicationDetailsController3 = this.$owner;
            Intrinsics.checkNotNullParameter(publicationDetailsController3, "this$0");
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            DetailsViewModel detailsViewModel2 = publicationDetailsController3.viewModel;
            if (detailsViewModel2 != null) {
                newspaperInfo.newspaper = detailsViewModel2.newspaper;
                // The event is logged after the subscribe call starts.
                publicationDetailsController3.subscribe(newspaperInfo, false, true, true);
                AppHolder.getInstance().fileRepositoryProvider.logEvent("subscribe_to_read");
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            PublicationDetailsController publicationDetailsController4 = this.$owner;
            Intrinsics.checkNotNullParameter(publicationDetailsController4, "this$0");
            Intrinsics.checkNotNullExpressionValue(view, "view");
            publicationDetailsController4.showMenu(view);
        }
    }
}
