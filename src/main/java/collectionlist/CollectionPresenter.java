/*
 * Declares the callback that receives a clicked collection together with a profile id.
 */
package collectionlist;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/** The user's collections. */
public class CollectionPresenter {

    public interface CollectionListener {
        void onCollectionClick(Collection collection, String profileId);
    }
}
