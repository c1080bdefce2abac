package app.interests;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.interests.model.Thumbnail;
import app.menu.ClickDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Loads the thumbnails of interests through its listener, which a click on one goes to (ClickDispatcher). */
public class ImageLoader {
    /**
     * Must be set before load, which calls it without a null check.
     */
    public ImageLoadListener listener;

    /** Shows the thumbnail in the view, at the given width in pixels; a click on it selects it. */
    public void load(Thumbnail thumbnail, ImageView view, int size) {
        // Cleared first, so a reused view shows nothing while the new bitmap loads.
        view.setImageDrawable(null);
        // A view shown again for another thumbnail keeps only that one's bitmap.
        view.setTag(thumbnail);
        listener.loadBitmap(thumbnail.url, size, bitmap -> {
            // This compares references, so an equal but distinct Thumbnail counts as another one
            // and the bitmap is dropped.
            if (view.getTag() == thumbnail) {
                view.setImageBitmap(bitmap);
            }
            return Unit.INSTANCE;
        });
        view.setOnClickListener(new ClickDispatcher(this, thumbnail));
    }

    public interface ImageLoadListener {
        void onThumbnailClick(Thumbnail thumbnail);

        void loadBitmap(String url, int size, Function1<Bitmap, Unit> callback);
    }
}
