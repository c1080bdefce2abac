package app.pages;

import java.util.List;

/** Pages of issues shown together. */
public class PageSet {
    /**
     * A raw list, so its elements are not type-checked.
     */
    public List items;
}
