package app.content;

/** A topic tag of an article. */
public class Tag {
    /**
     * Null until assigned; the name is kept exactly as set.
     */
    public String name;
}
