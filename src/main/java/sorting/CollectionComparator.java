/*
 * Stateless comparator ordering collections by name, with case ignored.
 */
package sorting;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Comparator;

/** Orders collections by name, ignoring case. */
public final class CollectionComparator implements Comparator<Collection> {

    public static final CollectionComparator INSTANCE = new CollectionComparator();

    @Override
    public int compare(Collection a, Collection b) {
        // String.valueOf makes a null name the text "null", so it sorts as that word rather than
        // throwing.
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.name), String.valueOf(b.name));
    }
}
