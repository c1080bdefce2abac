package app.interests;

import app.interests.model.Thumbnail;

/** Loads the thumbnails of interests. */
public class ImageLoader {
    public ImageLoadListener listener;

    public interface ImageLoadListener {
        void onThumbnailClick(Thumbnail thumbnail);
    }
}
