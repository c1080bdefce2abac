package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.widget.LinearLayout;

/** A block of the settings screen. */
public class SettingsBlockView extends LinearLayout {
    /**
     * Has no constructor taking an AttributeSet, so the layout inflater can't build it from XML.
     */
    public SettingsBlockView(Context context) {
        super(context);
    }
}
