/*
 * Creates view models from a map of class to provider; ViewModelProvider calls create only when
 * the screen's store has no instance of that class yet.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/** Makes each view model that a screen asks for with the graph's provider of its class. */
public final class InjectingViewModelFactory implements ViewModelProvider.Factory {

    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> providers;

    public InjectingViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        this.providers = providers;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Lookup is by exact class: a subclass not itself a key gets null here and so an
        // IllegalArgumentException.
        Provider<ViewModel> provider = providers.get(modelClass);
        if (provider == null) {
            throw new IllegalArgumentException("unknown view model class " + modelClass);
        }
        // The cast is unchecked and holds only if the provider keyed by a class returns that
        // class.
        return (T) provider.get();
    }
}
