/*
 * Turns a book tap in the carousel into the view model's selected book and sets the book-opened
 * flag in settings.
 */
package com.evsanor.pressreader.android.publications.adapter

import com.evsanor.pressreader.android.core.catalog.books.model.Book

import app.di.AppHolder

import app.menu.BooksCarouselAdapter

class BookSelectionListener(
    private val adapter: SearchResultsArticlesAdapter
): BooksCarouselAdapter.BookClickListener {
    override fun onBookClick(book: Book) {
        // A cleared view model reference drops the tap, and the flag is not set.
        adapter.viewModelRef.get()?.let {
            it.selectedBook.value = book
            AppHolder.getInstance().settings.setBookOpened(true)
        }
    }

    override fun onPositionChanged(position: Int, relatedTotalCount: Int) {
    }
}
