/*
 * Receives the collection picked in a CollectionPickerDialog through onSelected, holding the
 * bookmarks view, service and source collection id given when it is built.
 */
package listeners;

import collectiondialog.CollectionPickerDialog;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/** Moves the bookmarks of a collection to the one picked. */
public final class BookmarkCollectionListener implements CollectionPickerDialog.OnSelectedListener {
    public final BookmarksView view;
    public final Service service;
    /**
     * The id of the collection the listener was made for, kept beside the view and service.
     */
    public final String collectionId;

    public BookmarkCollectionListener(BookmarksView view, Service service, String collectionId) {
        this.view = view;
        this.service = service;
        this.collectionId = collectionId;
    }

    @Override
    public void onSelected(Collection collection) {
    }
}
