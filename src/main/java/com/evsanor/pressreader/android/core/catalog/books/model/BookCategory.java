package com.evsanor.pressreader.android.core.catalog.books.model;

/** A category of books that a books list can be narrowed to. */
public final class BookCategory {
    public final String name;

    public BookCategory(String name) {
        // The name is fixed once the category is built.
        this.name = name;
    }
}
