package bookmarks;

import java.util.List;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/** The bookmarks' state: the user's collections. */
public class BookmarksState {
    public List<Collection> collections;
}
