package app.publications.list;

public final class IssuesObserver implements androidx.lifecycle.r_2 {
    public final int type;
    public final PublicationsIssuesFragment owner;

    public IssuesObserver(PublicationsIssuesFragment publicationsIssuesFragment, int type) {
        this.type = type;
        this.owner = publicationsIssuesFragment;
    }

    /**
     * Type 0 watches load state and refreshes only the status; any other type watches the feed and
     * also rebuilds the content.
     */
    @Override
    public final void a(Object obj) {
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
