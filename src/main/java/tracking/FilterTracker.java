package tracking;

import android.app.Activity;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.di.AppHolder;

/** Reports a shown filter of publications to the trackers, as a section named by its title. */
public final class FilterTracker {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void trackFilter(Activity activity, NewspaperFilter filter, Object unused) {
            AppHolder.getInstance().analyticsService.showSection(activity, filter.title);
        }
    }
}
