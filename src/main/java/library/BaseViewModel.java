/*
 * Gives view models a shared set of Rx subscriptions, all disposed in onCleared.
 */
package library;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel extends ViewModel {


    public final CompositeDisposable disposables = new CompositeDisposable();
    public int primaryIndex = 0;
    public int secondaryIndex = 0;

    @Override
    public void onCleared() {
        // clear disposes every subscription but leaves the container usable.
        disposables.clear();
    }
}
