/*
 * Shows the interests carousel for a search and feeds it from the view model's interests LiveData.
 * bind observes under the adapter's lifecycle owner and restores the carousel's layout state saved
 * under the key plus the adapter's suffix. Each finished result replaces the carousel items with
 * hover-closing and the subscribe view turned off. unbind only removes the observer and leaves the
 * adapter's disposables alone.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.menu.InterestsCarouselAdapter

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsView

import preview.ArticlePreviewLayoutManager

import common.Resource

import integration.odyssey.OdysseyController

import items.CollectionItem

import listeners.ItemListener

import viewholders.BaseViewHolder

class InterestsSearchObserver(
    private val adapter: SearchResultsArticlesAdapter,
    private val recycler: RecyclerView,
    private val carousel: InterestsCarouselAdapter,
    view: View,
) : BaseViewHolder(view), Observer<Resource<*>> {

    override fun onChanged(data: Resource<*>) {
        // Loading results are skipped, so the previous interests stay visible until data arrives;
        // null data shows an empty carousel.
        if (data !is Resource.Loading<*>) {
            @Suppress("UNCHECKED_CAST")
            val interests = data.data as List<Nothing>?
            carousel.setItems(interests.orEmpty(), isNeedCloseHover = false, isShowSubscribeView = false) { }
        }
    }

    override fun unbind() {
        adapter.viewModelRef.get()?.interests?.removeObserver(this)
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
        model as SearchResultsArticlesView.InterestsItem
        val viewModel = adapter.viewModelRef.get()
        val owner = adapter.lifecycleOwnerRef.get()

        if (viewModel != null && owner != null) {
            // Rebinding with the same owner is ignored by LiveData, so updates are not duplicated.
            viewModel.interests.observe(owner, this)
        }

        // Runs even when observing was skipped, passing a null state when the view model is gone.
        // A suffix of 2 looks up "interestsCarousel2".
        recycler.layoutManager?.onRestoreInstanceState(
            viewModel?.savedStates?.get("$interestsCarouselKey${adapter.keySuffix}")
        )
    }

    companion object {
        private const val interestsCarouselKey = "interestsCarousel"
    }
}
