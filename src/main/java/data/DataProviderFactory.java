package data;

import javax.inject.Provider;

import app.di.CoreModule;
import app.di.CoreProviderFactory;
import policy.PublicationPolicy;
import providers.ReaderPolicyFactory;
import search.SearchRepository;

/**
 * Provider of a new instance per call: a PublicationPolicy made with the reader policy factory it
 * is given, or, from the data module, a SearchRepository made with the pager.
 */
@SuppressWarnings("rawtypes")
public final class DataProviderFactory implements Provider {

    public final Provider provider;
    public final DataModule dataModule;

    public DataProviderFactory(CoreModule module, CoreProviderFactory readerPolicyFactory) {
        this.provider = readerPolicyFactory;
        // A null data module marks this as the publication-policy factory, and get tests for
        // exactly that.
        this.dataModule = null;
    }

    public DataProviderFactory(DataModule module, Provider pager) {
        this.provider = pager;
        this.dataModule = module;
    }

    @Override
    public Object get() {
        if (dataModule != null) {
            return new SearchRepository();
        }
        // The provider's value is cast, so it must be a ReaderPolicyFactory or this throws
        // ClassCastException.
        return new PublicationPolicy((ReaderPolicyFactory) provider.get());
    }
}
