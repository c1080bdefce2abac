package searchresults

import androidx.recyclerview.widget.RecyclerView

import listeners.SearchResultsListener

/** Tells the search results when their rows were reloaded. */
class SearchResultsObserver(
    private val recycler: RecyclerView,
    private val listener: SearchResultsListener,
) : RecyclerView.AdapterDataObserver() {
    /**
     * Only a full change is reported; range changes such as inserts are not.
     */
    override fun onChanged() {
        listener.onRefreshComplete()
    }
}
