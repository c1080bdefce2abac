package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Point

import app.menu.CarouselAdapter

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

import io.reactivex.disposables.CompositeDisposable

/** A carousel inside another list, whose items shrink to three quarters of their size when asked. */
class NestedCarouselAdapter(
    size: Point,
    searchQuery: String?,
    scrollType: NewspaperFilter.ScrollType?,
    private val shrinkItems: Boolean,
    disposable: CompositeDisposable,
) : CarouselAdapter(size, searchQuery, scrollType, disposable) {

    /**
     * Integer division rounds down: 200 × 300 becomes 150 × 225, and a width of 101 becomes 75.
     */
    override fun itemSize(): Point =
        if (shrinkItems) Point(size.x * 3 / 4, size.y * 3 / 4) else size
}
