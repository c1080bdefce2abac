package sync;

/** A publication of the user's to carry over to another service: its cid. */
public class SyncItem {
    /**
     * The cid alone identifies the publication in the target service's catalog.
     */
    public final String cid;

    public SyncItem(String cid) {
        this.cid = cid;
    }
}
