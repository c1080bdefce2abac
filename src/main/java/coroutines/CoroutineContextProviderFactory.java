package coroutines;

import javax.inject.Provider;

/**
 * Provider that returns a new CoroutineContextProvider on every get call.
 */
public final class CoroutineContextProviderFactory implements Provider<CoroutineContextProvider> {
    @Override
    public CoroutineContextProvider get() {
        // Every call builds a new provider. Nothing is cached, not even by the shared instance.
        return new CoroutineContextProvider();
    }

    /**
     * One shared factory, created lazily on first use of the holder.
     */
    public static final class InstanceHolder {
        public static final CoroutineContextProviderFactory INSTANCE = new CoroutineContextProviderFactory();
    }
}
