package books;

import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;

/** Whether a free book can be had: Available with the product, or None. */
public abstract class FreeBookState {

    public static final class Available extends FreeBookState {
        public final BookPurchaseProduct product;

        public Available(BookPurchaseProduct product) {
            this.product = product;
        }
    }

    public static final class None extends FreeBookState {
        /**
         * The one shared instance; the constructor is private, so test with instanceof or against
         * INSTANCE.
         */
        public static final None INSTANCE = new None();

        private None() {
        }
    }
}
