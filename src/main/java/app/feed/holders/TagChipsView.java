package app.feed.holders;

import app.feed.ItemListener;

/** The tags of a feed's article. */
public class TagChipsView {
    /**
     * Set from outside; it stays null until assigned.
     */
    public ItemListener listener;
}
