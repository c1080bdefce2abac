package app.publications.list;

import android.app.Activity;

/**
 * Close action for the search view; it behaves the same as the back action.
 */
public final class ActivityBackAction2 extends nm.j_2 implements mm.a_2 {
    public final PublicationsSearchController controller;

    public ActivityBackAction2(PublicationsSearchController publicationsSearchController) {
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
