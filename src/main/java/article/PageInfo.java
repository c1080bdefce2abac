package article;

/** Where an article stands in its issue: its page and the titles of the sections on that page. */
public class PageInfo {
    /**
     * Both stay at their defaults, 0 and null, until set.
     */
    public int pageNumber;
    public String sectionTitles;
}
