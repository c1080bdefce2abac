package searching;

import android.app.Activity;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.analytics2.ReaderEventListener;
import app.di.AppHolder;

/** Reports the search screen of the publications, with the query whose results it shows, to the trackers. */
public final class SearchSearchNavigator {
    public static final Companion instance = new Companion();

    public static final class Companion {
        public void open(Activity activity, NewspaperFilter filter, String query) {
            // Only the activity and query are reported; the filter is not used, and no screen is
            // opened.
            AppHolder.getInstance().analyticsService.showTab(activity, query, ReaderEventListener.MenuSection.Publications);
        }
    }
}
