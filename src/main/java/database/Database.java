package database;

import books.BooksRepository;
import policy.DownloadPolicy;
import policy.NetworkPolicy;
import policy.PublicationPolicy;
import policy.ReaderPolicy;

/** The app's database, as the object graph provides it: one for the whole graph, the books' repository. */
public final class Database extends BooksRepository {

    public final ReaderPolicy readerPolicy;
    public final PublicationPolicy publicationPolicy;
    public final DownloadPolicy downloadPolicy;
    public final NetworkPolicy networkPolicy;

    /**
     * The four policies are given once. The fields are final, so they never change after
     * construction.
     */
    public Database(ReaderPolicy readerPolicy, PublicationPolicy publicationPolicy, DownloadPolicy downloadPolicy, NetworkPolicy networkPolicy) {
        this.readerPolicy = readerPolicy;
        this.publicationPolicy = publicationPolicy;
        this.downloadPolicy = downloadPolicy;
        this.networkPolicy = networkPolicy;
    }
}
