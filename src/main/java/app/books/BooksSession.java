package app.books;

import com.evsanor.pressreader.android.core.Service;

/** The books' session with a service, that the search's books and interests are read in. */
public final class BooksSession {
    public final Service service;

    /**
     * The service is fixed for the session's life; another service needs a new session.
     */
    public BooksSession(Service service) {
        this.service = service;
    }
}
