package pages;

/** Pages of issues shown together. */
public class PageSet extends app.pages.PageSet {
}
