package app.publications.list;

import android.app.Activity;

/**
 * Back action for the search view: passes back to the hosting activity if attached, and does
 * nothing otherwise.
 */
public final class ActivityBackAction extends nm.j_2 implements mm.a_2 {
    public final PublicationsSearchController controller;

    public ActivityBackAction(PublicationsSearchController publicationsSearchController) {
        super(0);
        this.controller = publicationsSearchController;
    }

    @Override
    public Object invoke() {
        Activity activity = this.controller.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return am.n_2.a;
    }
}
