/*
 * Shows the presenter's collections as plain text lines. The items are read straight from the
 * presenter's collections model at each count and bind, so no copy is kept here.
 */
package articleviews;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/** The collections of an article's tools, one line each. */
public class ArticleToolsAdapter extends RecyclerView.Adapter<ToolViewHolder> {
    public final ArticleToolsPresenter presenter;

    public ArticleToolsAdapter(ArticleToolsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        // position indexes the same list that getItemCount measured, so that list must not shrink
        // between a count and its binds.
        Collection collection = presenter.collectionsModel.result.items.get(position);
        holder.titleView.setText(collection.name);
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty, so nothing is bound until the list is set.
        return presenter.collectionsModel.result.items == null ? 0 : presenter.collectionsModel.result.items.size();
    }
}
