package articleitems;

import pages.PageSet;

/** A page set to open at a page. */
public class PageSetItem {
    public final PageSet pageSet;
    /**
     * The offset into pageSet of the page to open at.
     */
    public final int pageOffset;

    public PageSetItem(PageSet pageSet, int pageOffset) {
        this.pageSet = pageSet;
        this.pageOffset = pageOffset;
    }
}
