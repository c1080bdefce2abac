package app.callbacks;

import android.sax.EndTextElementListener;

/** Sets the queued issue's certificate from its Certificate element. */
public class CertificateListener implements EndTextElementListener {

    public final QueuedIssue item;

    public CertificateListener(QueuedIssue item) {
        this.item = item;
    }

    /**
     * Overwrites any earlier certificate with the text as given, empty included.
     */
    @Override
    public void end(String text) {
        item.certificate = text;
    }
}
