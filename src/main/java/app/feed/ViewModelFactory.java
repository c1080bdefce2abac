package app.feed;

/**
 * Every get() builds a new ServiceSelectionViewModel. Only the factory itself is shared, through
 * InstanceHolder.
 */
public final class ViewModelFactory implements zl.a_2 {

    @Override
    public Object get() {
        return new ServiceSelectionViewModel();
    }

    public static final class InstanceHolder {
        public static final ViewModelFactory instance = new ViewModelFactory();
    }
}
