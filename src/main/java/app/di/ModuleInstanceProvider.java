package app.di;

import javax.inject.Provider;

/** Provider that hands on the same module instance on every get call. */
public final class ModuleInstanceProvider<T> implements Provider<T> {

    public final T instance;

    public ModuleInstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        // This is the instance given to the constructor, null included.
        return instance;
    }
}
