package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.content.Context;
import android.widget.FrameLayout;

/** A list of a flow's blocks. */
public class FlowBlockListView extends FrameLayout {
    public FlowBlockListView(Context context) {
        // Only the code constructor exists, so it can't be inflated from XML.
        super(context);
    }
}
