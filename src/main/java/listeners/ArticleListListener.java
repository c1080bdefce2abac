package listeners;

import android.view.View;

/** A list of articles whose tools run actions. */
public interface ArticleListListener extends ItemListener {
    /**
     * Called when a tool of an article's row is clicked; type picks the action.
     */
    void onActionClick(int type, View titleView, String target, String label, String data);
}
