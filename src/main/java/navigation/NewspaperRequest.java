package navigation;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/** A request to open a publication or one of its issues (Navigator.openNewspaper). */
public final class NewspaperRequest {

    public static final class Builder {
        /**
         * The publication or issue to open; it is set once, when the builder is made.
         */
        public final NewspaperInfo info;
        /** Whether the publication's details show with it. */
        public boolean openDetails;

        public Builder(NewspaperInfo info) {
            this.info = info;
        }
    }
}
