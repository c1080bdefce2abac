package com.evsanor.pressreader.android.publications.model;

import com.evsanor.pressreader.android.core.catalog.CatalogItem;

/** An entry of a publications hub. */
public abstract class HubItem {

    /** A publication, with whether its title and latest issue date show under its cover. */
    public static final class Newspaper extends HubItem {
        public final CatalogItem newspaper;
        public final boolean selected;
        public final boolean showTitle;
        public final boolean showDate;
        public final boolean favorite;

        public Newspaper(CatalogItem newspaper, boolean selected, boolean showTitle, boolean showDate, boolean favorite) {
            this.newspaper = newspaper;
            this.selected = selected;
            this.showTitle = showTitle;
            this.showDate = showDate;
            this.favorite = favorite;
        }

        // Bits of mask mark the arguments that take their defaults (false).
        public Newspaper(CatalogItem newspaper, boolean selected, boolean showTitle, boolean showDate, boolean favorite, int mask, Object unused) {
            // Bit 1 (newspaper) is never tested, so newspaper is always passed on, and unused is
            // ignored. For example, mask 6 (2 | 4) forces selected and showTitle to false and
            // keeps showDate and favorite as given.
            this(newspaper, (mask & 2) == 0 && selected, (mask & 4) == 0 && showTitle, (mask & 8) == 0 && showDate, (mask & 16) == 0 && favorite);
        }
    }

    /** A book of a carousel of books. */
    public static final class SingleBook extends HubItem {
        public final com.evsanor.pressreader.android.core.catalog.books.model.Book book;

        public SingleBook(com.evsanor.pressreader.android.core.catalog.books.model.Book book) {
            this.book = book;
        }
    }

    /** A category of the hub, with its catalog category. */
    public static final class Category extends HubItem {
        /**
         * Fully qualified because, inside HubItem, Category names this nested class.
         */
        public final catalog.Category category;

        public Category(catalog.Category category) {
            this.category = category;
        }

        public catalog.Category getCategory() {
            return category;
        }
    }

    /** A featured document of the hot spot. */
    public static final class FeaturedDocumentItem extends HubItem {
        public final FeaturedDocument document;

        public FeaturedDocumentItem(FeaturedDocument document) {
            this.document = document;
        }
    }

    /** A filter that a hub offers, opened as a list of its publications. */
    public static final class NewspaperFilter extends HubItem {
        /**
         * Fully qualified because, inside HubItem, NewspaperFilter names this nested class.
         */
        private final com.evsanor.pressreader.android.core.catalog.NewspaperFilter filter;

        public NewspaperFilter(com.evsanor.pressreader.android.core.catalog.NewspaperFilter filter) {
            this.filter = filter;
        }

        public com.evsanor.pressreader.android.core.catalog.NewspaperFilter getFilter() {
            return filter;
        }
    }
}
