package callbacks

import listeners.SearchResultsListener

/** Hands an article's flow back to the search results it was opened from. */
class SearchResultsFlowCallback(val listener: SearchResultsListener)
