package com.evsanor.pressreader.android.publications.model;

/** An entry of the app's menu that opens a web page. */
public class MenuItem {
    /**
     * Public and mutable; null until set.
     */
    public String url;
}
