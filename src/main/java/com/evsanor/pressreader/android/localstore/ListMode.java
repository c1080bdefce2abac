package com.evsanor.pressreader.android.localstore;

/** How a publications list lays out its covers. */
public enum ListMode {
    Grid, List
}
