/*
 * A frame for the bookmarks screen; its Model lives as long as the view and holds an untyped
 * state, null at first.
 */
package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.content.Context;
import android.widget.FrameLayout;

/** The user's bookmarks. */
public class BookmarksView extends FrameLayout {
    public final Model viewModel = new Model();

    public BookmarksView(Context context) {
        super(context);
    }

    public static final class Model {
        public Object state;
    }
}
