package com.evsanor.pressreader.android.view;

/** The pages that a WebViewerLayout shows. */
public enum PageType {
    /** A publication's order page: its title and latest issue. */
    ORDER
}
