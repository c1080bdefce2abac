/*
 * Builds a Database from four policy providers. Each provider is asked for its policy only when
 * get is called, so each Database receives whatever those providers return at that moment.
 */
package app.di;

import javax.inject.Provider;

import database.Database;
import policy.DownloadPolicy;
import policy.NetworkPolicy;
import policy.PublicationPolicy;
import policy.ReaderPolicy;

/** Provider of a new Database over the four policies on every get call. */
public final class DatabaseFactory implements Provider<Database> {

    public final CoreModule module;
    public final Provider<ReaderPolicy> readerPolicy;
    public final Provider<PublicationPolicy> publicationPolicy;
    public final Provider<DownloadPolicy> downloadPolicy;
    public final Provider<NetworkPolicy> networkPolicy;

    public DatabaseFactory(CoreModule module, Provider<ReaderPolicy> readerPolicy, Provider<PublicationPolicy> publicationPolicy,
            Provider<DownloadPolicy> downloadPolicy, Provider<NetworkPolicy> networkPolicy) {
        this.module = module;
        this.readerPolicy = readerPolicy;
        this.publicationPolicy = publicationPolicy;
        this.downloadPolicy = downloadPolicy;
        this.networkPolicy = networkPolicy;
    }

    @Override
    public Database get() {
        // Arguments go in reader, publication, download, network order, matching the constructor's
        // parameters. The providers are asked in that same order, so a provider that throws stops
        // the build before later ones are asked.
        return new Database(readerPolicy.get(), publicationPolicy.get(), downloadPolicy.get(), networkPolicy.get());
    }
}
