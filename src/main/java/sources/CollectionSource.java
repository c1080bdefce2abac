package sources;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Comparator;
import java.util.Set;

/** Where the user's collections come from, and the ids of those that hold print articles. */
public class CollectionSource {

    public Set<String> printIds;

    /** Orders collections by their order number. */
    public static class OrderComparator implements Comparator<Collection> {
        @Override
        public int compare(Collection a, Collection b) {
            // Integer.compare, unlike subtraction, cannot overflow on far-apart order numbers.
            return Integer.compare(a.order, b.order);
        }
    }

    /** Orders collections: the user's own (type 2) first, then by order number. */
    public static class SortComparator implements Comparator<Collection> {
        @Override
        public int compare(Collection a, Collection b) {
            // Arguments swapped so true sorts first: types 2 and 5 give -1, putting type 2 ahead.
            int own = Boolean.compare(b.type == 2, a.type == 2);
            return own != 0 ? own : Integer.compare(a.order, b.order);
        }
    }
}
