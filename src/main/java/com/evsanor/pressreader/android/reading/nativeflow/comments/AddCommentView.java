package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import articleitems.AttachedItem;

/** The form of a new comment, with the items attached to it. */
public class AddCommentView extends LinearLayout {
    public final LinearLayout itemsContainer;
    /**
     * Nothing here keeps this list and the container's children in step.
     */
    public final List<AttachedItem> attachedItems = new ArrayList<>();

    public AddCommentView(Context context) {
        // The items container is made here, so it is never null.
        super(context);
        itemsContainer = new LinearLayout(context);
        addView(itemsContainer);
    }
}
