package feed

/** A row of a feed of collections: its view type, label and id. */
interface CollectionItem {
    /**
     * The label may be null for rows that have none.
     */
    fun getViewType(): Int
    fun getLabel(): String?
    fun getItemId(): Long
}
