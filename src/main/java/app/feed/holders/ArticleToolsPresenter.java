/*
 * Keeps the row view, given at construction, that a feed article's tools belong to; the tools are
 * shown with a context and an item listener.
 */
package app.feed.holders;

import android.content.Context;
import android.view.View;

import app.feed.ItemListener;

/** The tools of a feed's article. */
public class ArticleToolsPresenter {
    public final View itemView;

    public ArticleToolsPresenter(View itemView) {
        this.itemView = itemView;
    }

    public void showTools(Context context, ItemListener listener) {
    }
}
