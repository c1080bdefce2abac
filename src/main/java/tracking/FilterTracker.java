package tracking;

import android.app.Activity;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.di.AppHolder;

/** Reports a publication's screen (its filter's issues) to the trackers, as the publication details screen. */
public final class FilterTracker {
    /**
     * Mirrors a Kotlin companion object, so callers write FilterTracker.Companion.trackFilter.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void trackFilter(Activity activity, NewspaperFilter filter, Object unused) {
            // Only the activity is reported; the filter adds nothing to the event.
            AppHolder.getInstance().analyticsService.showFeed(activity);
        }
    }
}
