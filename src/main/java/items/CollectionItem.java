package items;

/** A row of a list of collections. */
public abstract class CollectionItem {
}
