package app.interests.model;

/** The thumbnail of an interest. */
public class Thumbnail {
}
