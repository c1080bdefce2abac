/*
 * LiveData observer for PublicationsIssuesFragment whose reaction is chosen by an int given at
 * construction. Type 0 only refreshes the list state, and any other type also calls updateContent.
 * The fragment registers type 0 on loadState and type 1 on the feed.
 */
package app.publications.list;

import androidx.lifecycle.Observer;

public final class IssuesObserver implements Observer<Object> {
    public final int type;
    public final PublicationsIssuesFragment owner;

    public IssuesObserver(PublicationsIssuesFragment publicationsIssuesFragment, int type) {
        this.type = type;
        this.owner = publicationsIssuesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The changed value itself is ignored; both branches reread what they need from the owner.
        switch (type) {
            case 0:
                BaseListController.updateState$default(this.owner, null, false, 2, null);
                return;
            default:
                PublicationsIssuesFragment publicationsIssuesFragment = this.owner;
                BaseListController.updateState$default(publicationsIssuesFragment, null, false, 2, null);
                publicationsIssuesFragment.updateContent();
                return;
        }
    }
}
