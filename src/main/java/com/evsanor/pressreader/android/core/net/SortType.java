package com.evsanor.pressreader.android.core.net;

/** The orders the server can sort search results in. */
public enum SortType {
    Relevance, Date
}
