/*
 * Orders library items by downloadId, highest first; for ids 5 and 9, 9 sorts first.
 */
package library;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.Comparator;

public final class ItemDateComparator<T> implements Comparator<T> {
    public final int compare(T t1, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((LibraryItem)t2).downloadId, ((LibraryItem)t1).downloadId);
    }
}
