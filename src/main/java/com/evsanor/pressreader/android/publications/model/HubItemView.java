package com.evsanor.pressreader.android.publications.model;

/** An item of a publications list, of a view type that the list's adapter draws. */
public abstract class HubItemView<T> {
    /**
     * Any other view type in the same list must differ from 16 and 17.
     */
    public static final int TYPE_PUBLICATION = 16;
    public static final int TYPE_FEATURED_DOCUMENT = 17;

    public final T item;

    protected HubItemView(T item) {
        this.item = item;
    }

    /**
     * Each subclass returns one fixed type, whatever its item.
     */
    public abstract int getType();

    /** A publication's cover with its title. */
    public static final class Publication extends HubItemView<HubItem.Newspaper> {
        public Publication(HubItem.Newspaper item) {
            super(item);
        }

        @Override
        public int getType() {
            return TYPE_PUBLICATION;
        }
    }

    /** A featured document, shown ahead of the publications. */
    public static final class FeaturedContentDocument extends HubItemView<HubItem.FeaturedDocumentItem> {
        public FeaturedContentDocument(HubItem.FeaturedDocumentItem item) {
            super(item);
        }

        @Override
        public int getType() {
            return TYPE_FEATURED_DOCUMENT;
        }
    }
}
