package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The navigation bar's button for the accounts section on tablets.
 */
public class NavigationBarButtonProfile extends NavigationBarButton {

    public NavigationBarButtonProfile(Context context, AttributeSet attrs) {
        // Looks and acts as its parent; only the type differs.
        super(context, attrs);
    }
}
