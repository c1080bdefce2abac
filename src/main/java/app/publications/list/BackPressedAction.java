package app.publications.list;

import android.app.Activity;

public final class BackPressedAction extends nm.j_2 implements mm.a_2 {
    public final PublicationsSearchController host;

    /**
     * Returns the unit value; does nothing when the controller is detached from its activity.
     */
    @Override
    public Object invoke() {
        Activity activity = this.host.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return am.n_2.a;
    }

    public BackPressedAction(PublicationsSearchController publicationsSearchController) {
        super(0);
        this.host = publicationsSearchController;
    }
}
