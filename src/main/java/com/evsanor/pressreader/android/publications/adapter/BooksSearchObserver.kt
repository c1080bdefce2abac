/*
 * Shows the books carousel for a search and feeds it from the view model's books LiveData. bind
 * registers this holder as the observer under the adapter's lifecycle owner and restores the
 * carousel's saved layout state. Each finished result is wrapped as single-book hub items and
 * submitted to the carousel. unbind stops observing and clears the adapter's disposables, so the
 * same view model and owner references must still be live for the observer to be removed.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsView

import preview.ArticlePreviewLayoutManager

import app.menu.BooksCarouselAdapter

import common.Resource

import integration.odyssey.OdysseyController

import items.CollectionItem

import listeners.ItemListener

import viewholders.BaseViewHolder

class BooksSearchObserver(
    private val adapter: SearchResultsArticlesAdapter,
    private val recycler: RecyclerView,
    private val carousel: BooksCarouselAdapter,
    view: View,
) : BaseViewHolder(view), Observer<Resource<*>> {

    override fun onChanged(data: Resource<*>) {
        // Loading results are skipped, so the carousel keeps its previous list until data arrives.
        if (data !is Resource.Loading<*>) {
            // Nothing found, or nothing searched, has no list of books: the carousel is cleared.
            @Suppress("UNCHECKED_CAST")
            val response = (data.data as List<Book>?).orEmpty()
            val items = response
                .map { HubItem.SingleBook(it) }

            carousel.submitList(items)
        }
    }

    override fun unbind() {
        adapter.viewModelRef.get()?.books?.removeObserver(this)
        // This clears the disposables held by the whole adapter, not only ones tied to this
        // holder.
        adapter.disposables.clear()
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
        model as SearchResultsArticlesView.BooksItem
        val viewModel = adapter.viewModelRef.get()
        val owner = adapter.lifecycleOwnerRef.get()

        // LiveData ignores a repeat observe with the same owner, so rebinding does not add a
        // second observer.
        if (viewModel != null && owner != null) {
            viewModel.books.observe(owner, this)
        }

        // Runs even when observing was skipped; with no view model a null state is passed. A
        // suffix of 2 looks up "booksCarousel2".
        recycler.layoutManager?.onRestoreInstanceState(
            viewModel?.savedStates?.get("$booksCarouselKey${adapter.keySuffix}")
        )
    }

    companion object {
        private const val booksCarouselKey = "booksCarousel"
    }
}
