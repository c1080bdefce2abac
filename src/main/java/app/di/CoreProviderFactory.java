package app.di;

import javax.inject.Provider;

import policy.DownloadPolicy;
import policy.NetworkPolicy;
import policy.ReaderPolicy;
import providers.ReaderPolicyFactory;

/** Hands out a new policy of the app's core per call; the id picks its type. */
@SuppressWarnings("rawtypes")
public final class CoreProviderFactory implements Provider {

    public final CoreModule module;
    public final int id;

    public CoreProviderFactory(CoreModule module, int id) {
        this.module = module;
        this.id = id;
    }

    @Override
    public Object get() {
        // Any id other than 0, 1 or 2 gives a NetworkPolicy. Every call builds a new object, so no
        // two callers ever share a policy through this provider.
        switch (id) {
            case 0: // providers.ReaderPolicyFactory
                return new ReaderPolicyFactory();
            case 1: // policy.ReaderPolicy
                return new ReaderPolicy();
            case 2: // policy.DownloadPolicy
                return new DownloadPolicy();
            default: // policy.NetworkPolicy
                return new NetworkPolicy();
        }
    }
}
