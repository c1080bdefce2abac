package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

/** A sort chosen in the spinner becomes the search's, and the articles are searched again in it. */
class SortingItemSelectedListener(
    private val spinnerAdapter: SortingSpinnerAdapter,
    private val selectedItemIndex: Ref.IntRef,
    private val searchResultsArticlesAdapter: SearchResultsArticlesAdapter,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner also reports the sort that it was set to: only another one searches again.
        if (position == selectedItemIndex.element) return
        // Recorded before the view model is checked, so the drop-down's check follows the choice
        // even when no search is run.
        selectedItemIndex.element = position
        val viewModel = searchResultsArticlesAdapter.viewModelRef.get() ?: return
        // position comes from this spinner's own adapter, so the item exists.
        viewModel.searchFilter.sortType = spinnerAdapter.getItem(position)!!.sortType
        viewModel.refreshLiveResults()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
