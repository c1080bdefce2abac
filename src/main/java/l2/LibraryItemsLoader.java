/*
 * Each run of call() reads the items from the library manager that the app holder gives, so the
 * list matches the library at that moment, not at construction.
 */
package l2;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.List;
import java.util.concurrent.Callable;

import app.di.AppHolder;
import library.LibraryViewModel;

/** The library's items, read for the view model's groups. */
public final class LibraryItemsLoader implements Callable<List<LibraryItem>> {
    public final LibraryViewModel viewModel;

    public LibraryItemsLoader(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<LibraryItem> call() {
        // The view model kept in the field plays no part in this result.
        return AppHolder.getInstance().libraryManager().getItems();
    }
}
