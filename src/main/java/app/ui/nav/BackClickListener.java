package app.ui.nav;

import android.app.Activity;
import android.view.View;

/**
 * Listener that triggers system "Back" action on the activity of the associated {@link BackHost}.
 */
public final class BackClickListener implements View.OnClickListener {

    public final int mode;
    public final BackHost owner;


    public BackClickListener(BackHost owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        // every mode goes back the same way
        switch (mode) {
            // Mode 0 and every other mode behave identically; a null activity (owner detached)
            // makes the click a no-op instead of throwing.
            case 0: {
                Activity activity = owner.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            default: {
                Activity activity = owner.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
        }
    }
}
