/*
 * Adds the article's root view and a collections model to the feed's tools presenter; the tools
 * adapter counts and binds the model's result list.
 */
package articleviews;

import android.content.Context;
import android.view.View;

import java.util.List;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import listeners.ItemListener;

/** The tools of an article: its menu, and adding it to a collection. */
public class ArticleToolsPresenter extends app.feed.holders.ArticleToolsPresenter {
    public final View rootView;
    /**
     * Final and created with the presenter, so the model and its result are never null; only
     * result.items changes.
     */
    public final CollectionsModel collectionsModel = new CollectionsModel();

    public ArticleToolsPresenter(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }

    public void showMenu(Context context, ItemListener listener) {
    }

    public void addToCollection(ItemListener listener, Collection collection) {
    }

    public static final class CollectionsModel {
        public final Result result = new Result();
    }

    public static final class Result {
        /**
         * Starts null, which the adapter counts as an empty list.
         */
        public List<Collection> items;
    }
}
