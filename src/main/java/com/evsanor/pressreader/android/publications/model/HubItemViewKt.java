package com.evsanor.pressreader.android.publications.model;

/** Conversions to the items of a hub. */
public final class HubItemViewKt {
    private HubItemViewKt() {
    }

    /**
     * No checks: a null document gives a FeaturedDocument holding null.
     */
    public static FeaturedDocument toFeaturedDocument(Document document) {
        return new FeaturedDocument(document);
    }
}
