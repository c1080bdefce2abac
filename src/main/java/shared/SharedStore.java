package shared;

import resources.ImageLoader;

/** The store shared by the app's screens, as the object graph provides it. */
public final class SharedStore {

    /**
     * Fixed at construction, so every screen sharing the store shares this loader.
     */
    public final ImageLoader imageLoader;

    public SharedStore(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
