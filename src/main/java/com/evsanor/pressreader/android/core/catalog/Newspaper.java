package com.evsanor.pressreader.android.core.catalog;

/** The kinds of publication that a catalog holds. */
public final class Newspaper {

    private Newspaper() {
    }

    public enum Type {
        /**
         * These names are parsed with valueOf from JSON and rows, so renaming one breaks reading.
         */
        Newspaper, Magazine, Book
    }
}
