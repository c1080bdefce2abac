package app.books;

/** The books held, that the search's pages open a book found from. */
public final class BooksRepository {
}
