package mastheads;

/** A publication's masthead images, by their ids at the image server. */
public class Masthead {
    public String whiteImageId;
}
