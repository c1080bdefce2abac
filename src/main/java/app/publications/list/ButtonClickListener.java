/*
 * Handles clicks on the publication details screen, choosing the behavior from an action code
 * fixed at construction: 0 goes back, 1 toggles the favorite state, 2 starts a subscription, and
 * any other code opens a menu anchored at the clicked view. The favorite and subscribe branches
 * read the owner controller's view model and throw an uninitialized-property exception if it is
 * unset.
 */
package app.publications.list;

import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.Favorites;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import app.feed.PublicationDetailsViewModel;
import app.di.AppHolder;
import io.reactivex.disposables.Disposable;
import errors.ErrorConsumer;
import handlers.ResultConsumer;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;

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
            // The pop happens only while the router's backstack is non-empty, so a click on an
            // empty stack does nothing.
            if (publicationDetailsController.getRouter().getBackstackSize() > 0) {
                publicationDetailsController.getRouter().popCurrentController();
            }
        } else if (i == 1) {
            PublicationDetailsController publicationDetailsController2 = this.$owner;
            Intrinsics.checkNotNullParameter(publicationDetailsController2, "this$0");
            PublicationDetailsViewModel detailsViewModel = publicationDetailsController2.viewModel;
            if (detailsViewModel != null) {
                // Any pending favorite request is disposed first, so only the latest toggle's
                // result reaches the consumers. Two quick taps leave just the second request
                // running.
                Disposable disposable2 = detailsViewModel.favoriteDisposable;
                if (disposable2 != null) {
                    disposable2.dispose();
                }
                CatalogItem current = detailsViewModel.publication.getValue();
                if (current != null) {
                    // The flag is flipped on the item and published to favoriteStatus before the
                    // Favorites request starts, so the screen updates at once. A null id is sent
                    // as an empty string.
                    boolean z = !current.favorite;
                    current.favorite = z;
                    String id = current.id;
                    detailsViewModel.favoriteStatus.setValue(new FavoriteStatus(z, id == null ? "" : id, false));
                    Service session = detailsViewModel.service.getValue();
                    // The request runs on the IO scheduler and its outcome goes to ResultConsumer
                    // or ErrorConsumer, each given the view model and the toggled item. The
                    // subscription is stored so a later toggle can cancel it.
                    detailsViewModel.favoriteDisposable = Favorites.set(session != null ? session : service, current, current.favorite)
                            .subscribeOn(Schedulers.io()).subscribe(new ResultConsumer(detailsViewModel, current),
                                    new ErrorConsumer(detailsViewModel, current));
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else if (i == 2) {
            PublicationDetailsController publicationDetailsController3 = this.$owner;
            Intrinsics.checkNotNullParameter(publicationDetailsController3, "this$0");
            // Subscribing needs only the publication's cid. The click is also logged as a
            // subscribe_to_read event.
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            PublicationDetailsViewModel detailsViewModel2 = publicationDetailsController3.viewModel;
            if (detailsViewModel2 != null) {
                newspaperInfo.cid = detailsViewModel2.cid;
                publicationDetailsController3.subscribe(newspaperInfo, false, true, true);
                AppHolder.getInstance().screenTracker.logger.logEvent("subscribe_to_read", null);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            // Reached for every code other than 0, 1 and 2, negative codes included.
            PublicationDetailsController publicationDetailsController4 = this.$owner;
            Intrinsics.checkNotNullParameter(publicationDetailsController4, "this$0");
            Intrinsics.checkNotNullExpressionValue(view, "view");
            publicationDetailsController4.showMenu(view);
        }
    }
}
