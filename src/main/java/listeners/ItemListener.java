package listeners;

import articleitems.PageSetItem;

/** What an issue's item opens. */
public interface ItemListener extends app.feed.ItemListener {
    void openPageSet(PageSetItem item, int openMode);
}
