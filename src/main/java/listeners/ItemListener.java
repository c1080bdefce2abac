package listeners;

import articleitems.PageSetItem;
import articles.Article;

/** What an issue's item opens. */
public interface ItemListener extends app.feed.ItemListener {
    /**
     * Opens the page set of an issue's item in the given open mode.
     */
    void openPageSet(PageSetItem item, int openMode);

    /** An article's row was clicked. */
    void openArticle(Article article);
}
