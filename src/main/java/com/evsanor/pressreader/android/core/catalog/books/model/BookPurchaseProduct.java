package com.evsanor.pressreader.android.core.catalog.books.model;

/** A book product on sale, with its price. */
public class BookPurchaseProduct {
    public String id;
    /**
     * A float, so an amount such as 0.1 is not held exactly.
     */
    public float price;
}
