/*
 * Holds a header view and a section view that are looked up once by id from the item view, so
 * binding code can reach both without repeating the lookups; the casts expect the layout to hold
 * those view types.
 */
package app.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;
import com.evsanor.yumasunandroid.R;

public final class IssuesHeaderHolder extends RecyclerView.ViewHolder {

    public final PublicationsHeaderView header;
    public final PublicationsSectionView section;

    public IssuesHeaderHolder(View view) {
        super(view);
        this.header = (PublicationsHeaderView) view.findViewById(R.id.publications_issues_item_header
        );
        this.section = (PublicationsSectionView) view.findViewById(R.id.
                publications_issues_item_section
        );
    }
}
