package com.evsanor.pressreader.android.publications.model;

/** A region that publications can be narrowed to. */
public class Region {
}
