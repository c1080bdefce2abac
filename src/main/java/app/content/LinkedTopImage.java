package app.content;

/** A top image that links to a page. */
public class LinkedTopImage extends TopImage {
    /**
     * Fixed at construction; nothing here checks the link for null.
     */
    public final LinkItem link;

    public LinkedTopImage(LinkItem link) {
        this.link = link;
    }
}
