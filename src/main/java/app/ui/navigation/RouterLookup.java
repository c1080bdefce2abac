/*
 * Walks a context's chain of base contexts to the navigation activity behind it, and returns that
 * activity's main router.
 */
package app.ui.navigation;

import android.content.Context;
import android.content.ContextWrapper;

import com.bluelinelabs.conductor.Router;

import navigation.NavigationActivity;

/** Finds the main router of the activity that a context belongs to. */
public final class RouterLookup {
    private RouterLookup() {
    }

    public static Router fromContext(Context context) {
        // Removes one wrapper per step, and stops at the activity or at the first context that is
        // not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof NavigationActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Null when the chain ends without a navigation activity.
        return context instanceof NavigationActivity ? ((NavigationActivity) context).mainRouter() : null;
    }
}
