package images;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/** A request for the cover of an issue, at a width. */
public class ThumbnailRequest {
    public final NewspaperInfo newspaperInfo;
    /**
     * Stays 0 until set, and it may change after construction.
     */
    public int preferredWidth;

    public ThumbnailRequest(NewspaperInfo newspaperInfo) {
        this.newspaperInfo = newspaperInfo;
    }
}
