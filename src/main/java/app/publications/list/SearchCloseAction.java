/*
 * Zero-argument function used as the search view's close action: when invoked, it calls
 * onBackPressed on the controller's activity if one is attached, then returns Unit.
 */
package app.publications.list;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchCloseAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationsSearchController controller;

    public SearchCloseAction(PublicationsSearchController publicationsSearchController) {
        super(0);
        this.controller = publicationsSearchController;
    }

    @Override
    public Unit invoke() {
        Activity activity = this.controller.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
