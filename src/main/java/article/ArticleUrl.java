package article;

/** An article's address, as a path that screen names append. */
public class ArticleUrl {
    public final String path;

    public ArticleUrl(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // The path unchanged, so the URL can be concatenated as text.
        return path;
    }
}
