package app.pelridor;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsView;

import holders.BaseViewHolder;
import integration.odyssey.OdysseyController;
import items.CollectionEntry;
import listeners.ItemListener;
import listing.ArticleItem;
import preview.ArticlePreviewLayoutManager;

/** An RSS article's row (R.layout.rss_article): its entry's article, bound by the article row of its view. */
public final class RssArticleHolder extends BaseViewHolder<CollectionEntry> {
    /**
     * Not final, because initialize fills it in when the constructor got null.
     */
    private ArticleHolder articleHolder;

    /** The article row given binds the entries; with none, initialize makes one over this view. */
    public RssArticleHolder(View view, ArticleHolder articleHolder) {
        super(view);
        this.articleHolder = articleHolder;
    }

    @Override
    public void initialize() {
        // bind needs this set, so with a null row given, initialize must run before bind.
        if (articleHolder == null) {
            articleHolder = new ArticleHolder(itemView);
        }
    }

    @Override
    public void bind(Service service, CollectionEntry model, ItemListener listener, OdysseyController odysseyController,
                     ArticlePreviewLayoutManager articlePreviewLayoutManager, SearchResultsView.ModeType mode) {
        // The entry's item must be an ArticleItem; any other item fails the cast.
        articleHolder.bind(service, (ArticleItem) model.item, listener, odysseyController, articlePreviewLayoutManager, mode);
    }
}
