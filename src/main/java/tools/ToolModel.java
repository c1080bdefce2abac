package tools;

/** A tool of an article's list. */
public class ToolModel {
    /**
     * Defaults to 0 until assigned.
     */
    public int type;
}
