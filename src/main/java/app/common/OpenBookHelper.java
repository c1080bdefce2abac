package app.common;

/** Opens a book, for the search's pages. */
public final class OpenBookHelper {
}
