/*
 * No-argument callback that forwards to the host activity's back-press handling. It does nothing
 * when the controller's getActivity returns null.
 */
package app.publications.list;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackPressedAction extends Lambda<Unit> implements Function0<Unit> {
    public final SearchResultsController host;

    @Override
    public Unit invoke() {
        Activity activity = this.host.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }

    public BackPressedAction(SearchResultsController searchResultsController) {
        super(0);
        this.host = searchResultsController;
    }
}
