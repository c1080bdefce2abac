/*
 * A publications section used inside the search results list. Its carousel adapters are
 * NestedCarouselAdapter instances that shrink their items and share this view's subscription, and
 * it inflates the nested carousel layout.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.content.Context
import android.graphics.Point

import app.menu.CarouselAdapter

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.yumasunandroid.R

class NestedPublicationsSectionView constructor(
    context: Context,
) : PublicationsSectionView(context, null) {

    init {
        // The carousel exists, empty, before its observer binds.
        showItems(emptyList(), null, null)
    }

    /**
     * Each adapter built here gets shrinkItems set and this view's subscription, with the query,
     * page size and scroll type passed through.
     */
    override fun createAdapter(
        searchQuery: String?,
        pageSize: Point,
        scrollType: NewspaperFilter.ScrollType?,
    ): CarouselAdapter =
        NestedCarouselAdapter(
            size = pageSize,
            searchQuery = searchQuery,
            scrollType = scrollType,
            shrinkItems = true,
            disposable = subscription,
        )

    override fun getLayoutId(): Int = R.layout.publications_viewpager2_nested_carousel_view
}
