/*
 * Dialog state for moving a bookmark. The service, the current collection's id and the candidate
 * collections are fixed at construction. The selection listener is a public field that the caller
 * assigns afterwards and may leave null.
 */
package collectiondialog;

import android.app.Dialog;
import android.content.Context;

import java.util.List;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/** Picks a collection to move a bookmark to. */
public class CollectionPickerDialog extends Dialog {
    public final Service service;
    public final String collectionId;
    public final List<Collection> collections;
    public OnSelectedListener onSelectedListener;

    public CollectionPickerDialog(Context context, Service service, String collectionId, List<Collection> collections) {
        super(context);
        this.service = service;
        this.collectionId = collectionId;
        this.collections = collections;
    }

    public interface OnSelectedListener {
        void onSelected(Collection collection);
    }
}
