/*
 * LiveData observer for PublicationsListController whose reaction is chosen by an int given at
 * construction. Type 0 only refreshes the list state. Any other type refreshes the state and then
 * passes the controller's current listMode back into setListMode, reapplying the mode it already
 * has.
 */
package app.publications.list;

import androidx.lifecycle.Observer;

public final class ListObserver implements Observer<Object> {
    public final int type;
    public final PublicationsListController owner;

    public ListObserver(PublicationsListController publicationsListController, int type) {
        this.type = type;
        this.owner = publicationsListController;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
                BaseListController.updateState$default(this.owner, null, false, 2, null);
                return;
            default:
                PublicationsListController publicationsListController = this.owner;
                BaseListController.updateState$default(publicationsListController, null, false, 2, null);
                publicationsListController.setListMode(publicationsListController.listMode);
                return;
        }
    }
}
