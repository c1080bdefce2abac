/*
 * Builds the library screen's entries from library items: apply sorts a copy of the list with
 * ItemDateComparator and wraps each item, in that order, in its own MyLibraryGroupItem. The stored
 * view model is not read by apply.
 */
package y9;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Function;
import library.ItemDateComparator;
import library.LibraryViewModel;
import xd.MyLibraryGroupItem;

/** Makes the library screen's entries of the items, newest download first. */
public final class LibraryGroupsMapper implements Function<List<LibraryItem>, List<MyLibraryGroupItem>> {
    public final LibraryViewModel viewModel;

    public LibraryGroupsMapper(LibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<MyLibraryGroupItem> apply(List<LibraryItem> items) {
        // Sorting a copy leaves the caller's list in its order.
        List<LibraryItem> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new ItemDateComparator<>());
        List<MyLibraryGroupItem> groups = new ArrayList<>();
        for (LibraryItem item : sorted) {
            groups.add(new MyLibraryGroupItem(item));
        }
        return groups;
    }
}
