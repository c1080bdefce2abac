package com.evsanor.pressreader.android.core.catalog.books.model;

import java.io.Serializable;

/** A book of the catalog, handed to its details screen. */
public class Book implements Serializable {
    /**
     * Without a declared serialVersionUID, changing fields breaks reading copies serialized
     * before.
     */
    public String id;
    public String title;
    public String author;
}
