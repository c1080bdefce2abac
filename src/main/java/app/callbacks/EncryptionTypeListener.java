package app.callbacks;

import android.sax.EndTextElementListener;

/** Sets the queued issue's encryption type; non-numeric text throws NumberFormatException. */
public class EncryptionTypeListener implements EndTextElementListener {

    public final QueuedIssue item;

    public EncryptionTypeListener(QueuedIssue item) {
        this.item = item;
    }

    /**
     * parseInt accepts a leading sign, so "-1" parses; surrounding spaces throw.
     */
    @Override
    public void end(String text) {
        item.encryptionType = Integer.parseInt(text);
    }
}
