/*
 * Binds the sort spinner for search results. It offers relevance and date with localized labels
 * and preselects the option matching the filter's current sort type. The spinner adapter and the
 * selection listener share one IntRef index, so a change made through either is seen by the other.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.widget.Spinner

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.SortType
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsView
import com.evsanor.yumasunandroid.R

import preview.ArticlePreviewLayoutManager

import integration.odyssey.OdysseyController

import items.CollectionItem

import listeners.ItemListener

import viewholders.BaseViewHolder

import kotlin.jvm.internal.Ref

class SortingViewHolder(
    private val adapter: SearchResultsArticlesAdapter,
    private val view: View,
) : BaseViewHolder(view) {

    override fun bind(
        service: Service,
        model: CollectionItem,
        listener: ItemListener,
        odysseyController: OdysseyController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: SearchResultsView.ModeType,
    ) {

        model as SearchResultsArticlesView.SortingItem
        // With no view model the spinner is left without an adapter or listener.
        val viewModel = adapter.viewModelRef.get() ?: return

        val currentSort = viewModel.searchFilter.sortType

        val mostRelevant = view.context.getString(R.string.most_relevant)
        val mostRecent = view.context.getString(R.string.most_recently_published)
        // The list order fixes the spinner positions: relevance is position 0 and date is position
        // 1.
        val sortOptions: List<SearchResultsArticlesAdapter.SortOption> = listOf(
            SearchResultsArticlesAdapter.SortOption(SortType.Relevance, mostRelevant),
            SearchResultsArticlesAdapter.SortOption(SortType.Date, mostRecent),
        )
        // Falls back to the first option when the current sort is not in the list
        val selectedItemIndex = Ref.IntRef().apply {
            // A current sort of Date gives 1; a sort type not in the list gives -1, which is reset
            // to 0.
            element = sortOptions.indexOfFirst { it.sortType == currentSort }
            if (element < 0) element = 0
        }

        // Gets the same IntRef object, not a copy of its value.
        val spinnerAdapter = SortingSpinnerAdapter(
            selectedItemIndex = selectedItemIndex,
            sortOptions = sortOptions,
            context = this@SortingViewHolder.itemView.context,
            R.layout.sorting_spinner_item
        )
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Fails with a NullPointerException if the inflated layout has no sorting spinner.
        this.itemView.findViewById<Spinner>(R.id.publications_sorting_spinner)!!.run {
            this.adapter = spinnerAdapter
            // Passing false applies the selection without animation, and it is set before the
            // listener is attached.
            setSelection(selectedItemIndex.element, false)
            onItemSelectedListener = SortingItemSelectedListener(
                spinnerAdapter = spinnerAdapter,
                selectedItemIndex = selectedItemIndex,
                searchResultsArticlesAdapter = this@SortingViewHolder.adapter
            )
        }
    }

    /**
     * bind registers no observer, so there is nothing to remove.
     */
    override fun unbind() {
    }
}
