package app.content;

/** A block of an article's body. */
public class ArticleBlock {
}
