package searchresults

import listeners.SearchResultsListener

/** Hands the native flow's events to the search results. */
class SearchResultsFlowListener(val listener: SearchResultsListener)
