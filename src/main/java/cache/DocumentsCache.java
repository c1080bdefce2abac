package cache;

import java.util.Collections;
import java.util.List;

/** Documents kept in memory for the screens that show them again. */
public final class DocumentsCache {

    /** The featured documents of the last hot-spot answer. */
    public static volatile List featuredDocuments = Collections.emptyList();

    /**
     * No instances. The list starts empty, never null.
     */
    private DocumentsCache() {
    }
}
