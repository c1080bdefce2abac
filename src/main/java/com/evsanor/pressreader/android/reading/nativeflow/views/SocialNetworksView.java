package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.widget.LinearLayout;

/** Links to a publication's social network pages. */
public class SocialNetworksView extends LinearLayout {
    public SocialNetworksView(Context context) {
        // Only the code constructor exists, so it can't be inflated from XML.
        super(context);
    }
}
