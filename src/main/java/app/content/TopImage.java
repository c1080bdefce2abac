package app.content;

/** The image at the top of a feed item. */
public class TopImage {
}
