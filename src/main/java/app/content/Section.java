package app.content;

/** A section of a feed or an issue. */
public class Section {
    /**
     * Null until assigned; no constructor sets it.
     */
    public String id;
}
