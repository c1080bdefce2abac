package viewer;

import javax.inject.Provider;

/**
 * Every get() builds a new ViewerViewModel. Only the factory itself is shared, through
 * InstanceHolder.
 */
public final class ViewerViewModelFactory implements Provider<ViewerViewModel> {

    @Override
    public ViewerViewModel get() {
        return new ViewerViewModel();
    }

    /**
     * Holder class: the factory is created on first access to INSTANCE.
     */
    public static final class InstanceHolder {
        public static final ViewerViewModelFactory INSTANCE = new ViewerViewModelFactory();
    }
}
