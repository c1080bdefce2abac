package items;

/** A row of a list of collections that holds an item. */
public class CollectionEntry extends CollectionItem {
    public final Object item;

    /**
     * The item is held as given and may be of any type.
     */
    public CollectionEntry(Object item) {
        this.item = item;
    }
}
