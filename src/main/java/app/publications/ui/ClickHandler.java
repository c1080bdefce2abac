/*
 * Click listener for a PublicationsController, with behaviour chosen by kind. Kind 0 defers to the
 * controller's listener when one is set. Otherwise it opens a dialog on the controller's dialog
 * router and makes the controller the dialog's target. Any other kind may first run the app task
 * runner, then always calls proceed(0).
 */
package app.publications.ui;

import android.os.Bundle;
import android.view.View;

import app.di.AppHolder;

import com.bluelinelabs.conductor.Controller;

import kotlin.jvm.internal.Intrinsics;

import state.AppState;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final PublicationsController owner;

    public ClickHandler(PublicationsController controller, int i) {
        this.kind = i;
        this.owner = controller;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PublicationsController controller = this.owner;
                PublicationsController.Listener listener = controller.listener;
                if (listener != null) {
                    listener.handleClick();
                    return;
                }
                // showDialog may return null, in which case no target is set and the click ends.
                Controller dialog = AppHolder.get().getRouterHelper().showDialog(controller.getDialogRouter(), new Bundle(), -1);
                if (dialog != null) {
                    dialog.setTargetController(controller);
                    return;
                }
                return;
            default:
                PublicationsController controller2 = this.owner;
                if (AppHolder.get().getConfig().general.enabled) {
                    AppState state = AppState.INSTANCE;
                    // When the general flag is on, AppState.current must be non-null; Kotlin's
                    // checkNotNull throws NullPointerException otherwise.
                    Intrinsics.checkNotNull(AppState.current);
                    AppHolder.get().getTaskRunner().run();
                }
                // Runs whether or not the config flag is enabled.
                controller2.proceed(0);
                return;
        }
    }
}
