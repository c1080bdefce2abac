package feed;

import java.util.ArrayList;
import java.util.List;

/** The items a library screen lists. */
public class LibraryModel {
    /**
     * Holds any object, so readers must check each item's type.
     */
    public final List<Object> items = new ArrayList<>();
}
