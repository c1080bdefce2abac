package feed

/** The kinds of results that a search's preview shows a section of. */
object SearchItem {
    /**
     * Reordering the constants changes their ordinal values.
     */
    enum class SearchType { SEARCH_PUBLICATIONS, SEARCH_STORIES, SEARCH_INTERESTS, SEARCH_BOOKS }
}
