package articleviews;

/** Shows a page set: the page it is at and how it opens. */
public class PageSetController {
    public int pageOffset;
    public int openMode;
}
