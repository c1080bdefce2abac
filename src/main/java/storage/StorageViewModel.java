package storage;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/** The view model of the app's storage. */
public final class StorageViewModel extends ViewModel {

    /**
     * Held as long as the view model, which outlives configuration changes.
     */
    public final Context context;

    public StorageViewModel(Context context) {
        this.context = context;
    }
}
