package com.evsanor.pressreader.android.publications.model;

/** A document of the featured content as a hub shows it. */
public final class FeaturedDocument {
    public final Document document;

    /**
     * No null check, so document may be null.
     */
    public FeaturedDocument(Document document) {
        this.document = document;
    }
}
