package com.evsanor.pressreader.android.view;

/** Where a publications toolbar stands: on the home feed or on the Browse screen. */
public enum Placement {
    /**
     * bind$default uses EXPLORE when placement takes its default.
     */
    HOME, EXPLORE
}
