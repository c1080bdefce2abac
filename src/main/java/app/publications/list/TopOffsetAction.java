/*
 * Runs with the laid-out toolbar and pushes the issues content down by one fixed dimension. The
 * grid list gets it as a top offset, and the RecyclerView gets it as top padding while keeping its
 * other paddings. Either view is skipped if the fragment has already dropped it.
 */
package app.publications.list;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.yumasunandroid.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TopOffsetAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final PublicationsIssuesFragment host;

    public TopOffsetAction(PublicationsIssuesFragment publicationsIssuesFragment) {
        super(1);
        this.host = publicationsIssuesFragment;
    }

    @Override
    public Unit invoke(View view) {
        View it = view;
        // The dimension is read through the passed view's resources, and getDimensionPixelOffset
        // truncates it to whole pixels.
        int dimensionPixelOffset = it.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        PublicationsListView listView = this.host.listView;
        if (listView != null) {
            listView.setTopOffset(dimensionPixelOffset);
        }
        View recyclerView = this.host.recyclerView;
        if (recyclerView != null) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), dimensionPixelOffset, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
        return Unit.INSTANCE;
    }
}
