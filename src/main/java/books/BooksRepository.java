package books;

/** The user's books (the library's view model holds it for its book entries). */
public class BooksRepository {
}
