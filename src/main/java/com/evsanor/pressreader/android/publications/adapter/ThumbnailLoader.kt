/*
 * Serves an image loader. A thumbnail tap selects it on the view model, and bitmap requests load
 * through Glide in the container's context, delivered via BitmapTarget.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Bitmap
import android.view.ViewGroup

import com.bumptech.glide.Glide

import app.interests.ImageLoader

import app.di.AppHolder

import app.interests.model.Thumbnail

class ThumbnailLoader(
    private val adapter: SearchResultsArticlesAdapter,
    private val container: ViewGroup,
) : ImageLoader.ImageLoadListener {

    override fun onThumbnailClick(thumbnail: Thumbnail) {
        adapter.viewModelRef.get()?.selectThumbnail(thumbnail)
        // Set even when the view model is gone, unlike the book-opened flag.
        AppHolder.getInstance().settings.setPublicationOpened(true)
    }

    override fun loadBitmap(url: String, size: Int, callback: (Bitmap) -> Unit) {
        Glide.with(container.context)
            .asBitmap()
            .load(url)
            .into(BitmapTarget(callback = callback, size = size))
    }
}
