package app.interests.model;

/** The thumbnail of an interest: its image's URL and the interest's title. */
public class Thumbnail {
    public final String url;
    public final String title;

    /**
     * Neither value is checked; url goes to loadBitmap as given.
     */
    public Thumbnail(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
