package models;

import listing.ArticleItem;

/** An article of a list with whether the user keeps it as a favourite (null: not known). */
public class FavoriteArticle extends ArticleItem {
    /**
     * Boxed so that null can mean not known; check for null before unboxing.
     */
    public Boolean favorite;
}
