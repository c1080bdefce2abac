package content;

/** A newspaper or magazine. */
public class Newspaper extends Publication {
}
