/*
 * Receives events for the publication details controller and reacts to them, mostly by reloading
 * its view model. As an Rx Consumer, kind 0 expects a login event and any other kind expects an
 * authorization flag. As a popup-menu item listener, it reopens the overflow menu whatever the
 * kind. The controller's viewModel must already be set when a reload branch runs, or an
 * uninitialized-property exception is thrown.
 */
package app.publications.list;

import android.view.View;
import android.widget.ImageButton;

import app.feed.PublicationDetailsViewModel;
import events.LoginEvent;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import menu.PopupMenuView;
import popup.OverflowPopup;

public final class ControllerCallback implements Consumer<Object>, PopupMenuView.OnItemClickListener {
    public final int kind;
    public final PublicationDetailsController controller;

    /**
     * kind picks the branch in accept; onItemClick does not read it.
     */
    public ControllerCallback(PublicationDetailsController publicationDetailsController, int i) {
        this.kind = i;
        this.controller = publicationDetailsController;
    }

    @Override
    public void onItemClick(View view, PopupMenuView popupMenuView, int i) {
        // An item click closes any open overflow popup, then shows the overflow menu again
        // anchored on overflowButton. That button must be non-null here, or the not-null check
        // fails.
        PublicationDetailsController publicationDetailsController = this.controller;
        Intrinsics.checkNotNullParameter(publicationDetailsController, "this$0");
        OverflowPopup overflowPopup = publicationDetailsController.overflowPopup;
        if (overflowPopup != null) {
            overflowPopup.dismiss();
        }
        ImageButton overflowButton = publicationDetailsController.overflowButton;
        Intrinsics.checkNotNull(overflowButton);
        publicationDetailsController.showOverflowMenu(overflowButton);
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // Kind 0: any login event reloads the view model; the event object itself is not read.
            case 0: {
                PublicationDetailsController publicationDetailsController = this.controller;
                LoginEvent loginEvent = (LoginEvent) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController, "this$0");
                PublicationDetailsViewModel publicationDetailsViewModel = publicationDetailsController.viewModel;
                if (publicationDetailsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                publicationDetailsViewModel.reload();
                return;
            }
            // Every kind other than 0 expects a non-null Boolean. The controller's authorization
            // state is updated first, and the reload happens only for true, e.g. false updates the
            // UI but skips the reload.
            default: {
                PublicationDetailsController publicationDetailsController = this.controller;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                publicationDetailsController.updateAuthorization(bool);
                if (bool) {
                    PublicationDetailsViewModel publicationDetailsViewModel = publicationDetailsController.viewModel;
                    if (publicationDetailsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    publicationDetailsViewModel.reload();
                }
                return;
            }
        }
    }
}
