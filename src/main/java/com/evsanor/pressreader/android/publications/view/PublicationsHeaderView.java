package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The header (masthead) of a publication's section of issues: its title; a click opens the publication. */
public class PublicationsHeaderView extends TextView {

    /**
     * Adds nothing to TextView; its text and click must be set on it.
     */
    public PublicationsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
