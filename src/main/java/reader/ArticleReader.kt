package reader

/** The reader of articles; only the source an article opens from is named here. */
object ArticleReader {
    /**
     * It has no members; it serves only as a type.
     */
    class ArticleSource
}
