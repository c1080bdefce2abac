package app.feed.model;

/** The content of a feed. */
public class FeedContent {

    /** An article of the feed. */
    public static class ArticleItem {
    }
}
