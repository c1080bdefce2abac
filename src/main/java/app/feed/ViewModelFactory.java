/*
 * Provider that creates a new ServiceSelectionViewModel on each get call, reached through the
 * single shared instance in InstanceHolder.
 */
package app.feed;

public final class ViewModelFactory implements javax.inject.Provider {

    @Override
    public Object get() {
        return new ServiceSelectionViewModel();
    }

    public static final class InstanceHolder {
        public static final ViewModelFactory instance = new ViewModelFactory();
    }
}
