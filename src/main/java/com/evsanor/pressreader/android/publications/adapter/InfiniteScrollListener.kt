/*
 * Asks the view model for the next page while a scroll leaves fewer than 20 items, as counted by
 * RecyclerViewUtils.
 */
package com.evsanor.pressreader.android.publications.adapter

import androidx.recyclerview.widget.RecyclerView

import common.RecyclerViewUtils

class InfiniteScrollListener(
    private val adapter: SearchResultsArticlesAdapter,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val itemsLeft = RecyclerViewUtils.getItemsLeftCount(recyclerView)
        // Negative counts are ignored rather than treated as fewer than 20.
        if (itemsLeft < 0) return

        // Request the next page once fewer than 20 items are left
        if (itemsLeft < 20) {
            adapter.viewModelRef.get()?.loadMore()
        }
    }
}
