/*
 * Shows the publications carousel for a search and feeds it from the view model's publications
 * LiveData. Each finished result takes the newspapers from the search result and wraps each one as
 * a publication hub view. If the recycler already holds a carousel for the same query, the new
 * list is submitted to it. Otherwise the section rebuilds through showItems with the query and the
 * saved scroll state. Unlike the book and interest holders, bind restores no layout state itself.
 */
package com.evsanor.pressreader.android.publications.adapter

import androidx.lifecycle.Observer

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsView

import preview.ArticlePreviewLayoutManager

import app.menu.CarouselAdapter

import common.Resource

import integration.odyssey.OdysseyController

import items.CollectionItem

import listeners.ItemListener

import viewholders.BaseViewHolder

class NewspapersSearchObserver(
    private val adapter: SearchResultsArticlesAdapter,
    private val view: NestedPublicationsSectionView,
) : BaseViewHolder(view), Observer<Resource<*>> {

    /**
     * Looked up without the adapter's key suffix, unlike the book and interest carousel keys.
     */
    private val newspapersCarouselKey = "publicationsCarousel"

    override fun onChanged(data: Resource<*>) {
        if (data !is Resource.Loading<*>) {
            // Null data, or a result with no newspapers, yields an empty list.
            val item = (data.data as PublicationsSearchResult?)?.newspapers

            val publicationsList = item?.data.orEmpty().map {
                val publication =
                    HubItem.Newspaper(it, true, false, false, false)
                HubItemView.Publication(publication)
            }

            val existingAdapter = view.itemsRecycler.adapter
            // With no view model the query is empty, so it matches only a carousel whose stored
            // query is also empty.
            val query = adapter.viewModelRef.get()?.query.orEmpty()

            // Reuse the current carousel when it already shows results for the same query
            if (existingAdapter is CarouselAdapter && existingAdapter.searchQuery == query) {
                // Same query: only the list changes, and the existing adapter is kept.
                existingAdapter.submitList(publicationsList)
            } else {
                // Different query or no carousel adapter yet: showItems gets the new list, the
                // query and the saved state, which is null when the view model is gone.
                view.showItems(
                    publicationsList,
                    query,
                    adapter.viewModelRef.get()
                        ?.savedStates?.get(newspapersCarouselKey),
                )
            }
        }
    }

    override fun unbind() {
        adapter.viewModelRef.get()?.publications?.removeObserver(this)
    }

    override fun bind(
        service: Service,
        model: CollectionItem,
        listener: ItemListener,
        odysseyController: OdysseyController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: SearchResultsView.ModeType,
    ) {
        // Throws ClassCastException if this holder is bound to any other item type.
        model as SearchResultsArticlesView.PublicationsItem
        val viewModel = adapter.viewModelRef.get()
        val owner = adapter.lifecycleOwnerRef.get()

        if (viewModel != null && owner != null) {
            viewModel.publications.observe(owner, this)
        }

    }
}
