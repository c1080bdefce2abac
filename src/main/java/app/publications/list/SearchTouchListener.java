/*
 * Touch interceptor that hides the keyboard when a finger lifts while a query has been typed. It
 * always returns false, so the event is never consumed and still reaches the views below.
 */
package app.publications.list;

import android.view.MotionEvent;

import com.evsanor.pressreader.android.view.SearchView;

import java.util.Objects;

import touch.TouchInterceptor;
import app.feed.SearchViewModel2;

public final class SearchTouchListener implements TouchInterceptor {
    public final SearchResultsController host;

    public SearchTouchListener(SearchResultsController controller) {
        this.host = controller;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        SearchViewModel2 viewModel = this.host.viewModel;
        // Objects.equals treats a null queryTyped value as not typed, and a null event is ignored.
        if (Objects.equals(viewModel.queryTyped.getValue(), Boolean.TRUE) && event != null && event.getAction() == MotionEvent.ACTION_UP) {
            SearchView searchView = this.host.searchView;
            if (searchView != null) {
                searchView.hideKeyboard();
            }
        }
        return false;
    }
}
