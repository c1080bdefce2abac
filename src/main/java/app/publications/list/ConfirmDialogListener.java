/*
 * Handles the buttons of the publication details confirmation dialog. A listener built with choice
 * 0 confirms, and one built with any other choice declines. Both paths dismiss the dialog before
 * passing the answer to the controller's view model, and both throw an uninitialized-property
 * exception if that view model was never set.
 */
package app.publications.list;

import android.content.DialogInterface;

import app.feed.PublicationDetailsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final PublicationDetailsController controller;

    public ConfirmDialogListener(PublicationDetailsController publicationDetailsController, int choice) {
        this.choice = choice;
        this.controller = publicationDetailsController;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.choice) {
            // Choice 0 sends confirm(true). The button index passed to onClick is ignored, so the
            // answer depends only on the constructor's choice.
            case 0:
                PublicationDetailsController publicationDetailsController = this.controller;
                Intrinsics.checkNotNullParameter(publicationDetailsController, "this$0");
                dialogInterface.dismiss();
                PublicationDetailsViewModel detailsViewModel = publicationDetailsController.viewModel;
                if (detailsViewModel != null) {
                    detailsViewModel.confirm(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            // Every other choice value, not only 1, sends confirm(false).
            default:
                PublicationDetailsController publicationDetailsController2 = this.controller;
                Intrinsics.checkNotNullParameter(publicationDetailsController2, "this$0");
                dialogInterface.dismiss();
                PublicationDetailsViewModel detailsViewModel2 = publicationDetailsController2.viewModel;
                if (detailsViewModel2 != null) {
                    detailsViewModel2.confirm(false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
