package app.publications.list;

public final class CloseAction extends nm.j_2 implements mm.a_2 {
    public final PublicationsIssuesFragment host;

    /**
     * The back button pops the router; returns the unit value.
     */
    @Override
    public Object invoke() {
        this.host.getRouter().A();
        return am.n_2.a;
    }

    public CloseAction(PublicationsIssuesFragment publicationsIssuesFragment) {
        super(0);
        this.host = publicationsIssuesFragment;
    }
}
