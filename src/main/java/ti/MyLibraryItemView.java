package ti;

import android.content.Context;
import android.view.View;

import xd.MyLibraryGroupItem;

/** The library screen's view of one entry (see xd.MyLibraryProgressBinder); it is redrawn as its item's download goes on. */
public class MyLibraryItemView extends View {
    /**
     * Null until bound to an entry; the getter returns it unchecked.
     */
    public MyLibraryGroupItem groupItem;

    public MyLibraryItemView(Context context) {
        super(context);
    }

    public MyLibraryGroupItem getMyLibraryGroupItem() {
        return groupItem;
    }
}
