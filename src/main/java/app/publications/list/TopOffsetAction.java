package app.publications.list;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.yumasunandroid.R;

public final class TopOffsetAction extends nm.j_2 implements mm.l_2 {
    public final PublicationsIssuesFragment host;

    public TopOffsetAction(PublicationsIssuesFragment publicationsIssuesFragment) {
        super(1);
        this.host = publicationsIssuesFragment;
    }

    /**
     * Runs once the toolbar is laid out; the same spacing becomes the grid's top offset and the
     * list's top padding, while the other padding is kept.
     */
    @Override
    public Object invoke(Object view) {
        View it = (View) view;
        int dimensionPixelOffset = it.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        PublicationsListView listView = this.host.listView;
        if (listView != null) {
            listView.setTopOffset(dimensionPixelOffset);
        }
        View recyclerView = this.host.recyclerView;
        if (recyclerView != null) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), dimensionPixelOffset, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
        return am.n_2.a;
    }
}
