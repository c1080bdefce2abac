package pages;

/** A range of an issue's pages, from and to inclusive, as the layout lists them. */
public class PageRange {
    public int from;
    public int to;
    public String url;
}
