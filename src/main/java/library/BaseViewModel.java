package library;

import androidx.lifecycle.y_2;

import cl.CompositeDisposable;

/**
 * Collects subscriptions in disposables and releases all of them together.
 */
public abstract class BaseViewModel extends y_2 {


    public final CompositeDisposable disposables = new CompositeDisposable();
    public int primaryIndex = 0;
    public int secondaryIndex = 0;

    @Override
    public void d() {
        disposables.d();
    }
}
