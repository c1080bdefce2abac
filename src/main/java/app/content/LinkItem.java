package app.content;

/** A link of an article. */
public class LinkItem {
    /**
     * Mutable; the constructor stores the url as given, null included.
     */
    public String url;

    public LinkItem(String url) {
        this.url = url;
    }
}
