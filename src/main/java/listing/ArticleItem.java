package listing;

import articles.Article;

/** A row of a list of articles. */
public class ArticleItem {
    /**
     * Public and set after construction, so it may be null until assigned.
     */
    public Article article;
}
