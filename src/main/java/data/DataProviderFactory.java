package data;

import javax.inject.Provider;

import app.di.CoreModule;
import app.di.CoreProviderFactory;
import policy.PublicationPolicy;
import providers.ReaderPolicyFactory;

/** Provider of a new PublicationPolicy per call, made with the reader policy factory it is given. */
@SuppressWarnings("rawtypes")
public final class DataProviderFactory implements Provider {

    public final Provider provider;

    public DataProviderFactory(CoreModule module, CoreProviderFactory readerPolicyFactory) {
        this.provider = readerPolicyFactory;
    }

    @Override
    public Object get() {
        return new PublicationPolicy((ReaderPolicyFactory) provider.get());
    }
}
