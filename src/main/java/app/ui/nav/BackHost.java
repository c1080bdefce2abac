package app.ui.nav;

import android.app.Activity;

/**
 * A screen whose activity the back click goes to.
 */
public interface BackHost {

    Activity getActivity();
}
