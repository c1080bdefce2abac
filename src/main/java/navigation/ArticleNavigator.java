package navigation;

import android.app.Activity;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.di.AppHolder;

/** Reports the publications list of a filter that the user opened: a catalog screen view of the filter's title. */
public final class ArticleNavigator {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void open(Activity activity, NewspaperFilter filter, Object unused) {
            // Only reports a screen view under the filter's title; no screen is pushed.
            AppHolder.get().analyticsService.showArticle(activity, filter.title);
        }
    }
}
