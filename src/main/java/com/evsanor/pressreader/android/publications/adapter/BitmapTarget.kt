/*
 * Hands each bitmap Glide finishes loading to a callback, asking for the given width and the
 * source's original height.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(
    private val callback: (Bitmap) -> Unit,
    size: Int,
) : CustomTarget<Bitmap>(size, Target.SIZE_ORIGINAL) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback(resource)
    }

    /**
     * Clearing the load does nothing here, and the callback is not told.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
